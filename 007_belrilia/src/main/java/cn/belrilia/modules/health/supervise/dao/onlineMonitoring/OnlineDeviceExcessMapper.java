package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Select;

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
    @Select("<script>SELECT DATE_FORMAT(e.start_time, '%Y-%m-%d') AS label, 0 AS not_mask_num, COUNT(*) AS over_density_num FROM online_device_excess e WHERE IFNULL(e.is_valid, 1) = 1<if test='start != null'> AND e.start_time &gt;= #{start}</if><if test='end != null'> AND e.start_time &lt; DATE_ADD(#{end}, INTERVAL 1 DAY)</if> GROUP BY label ORDER BY label</script>")
    List<PneumocoChartData> fcChartData(@Param("start") Date start, @Param("end") Date end);
}
