package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceExcess;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper 接口
 */
public interface OnlineDeviceExcessMapper extends HSEMapper<OnlineDeviceExcess> {

    /**
     * 获取时间段内每一天  每种粉尘的平均浓度   即折线图数据
     */
    List<PneumocoChartData> fcChartData(@Param("start") Date start, @Param("end") Date end);
}
