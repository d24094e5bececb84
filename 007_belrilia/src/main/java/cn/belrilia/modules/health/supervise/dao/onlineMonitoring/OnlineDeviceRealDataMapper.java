package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备实时数据 Mapper 接口
 * </p>
 *
 */
public interface OnlineDeviceRealDataMapper extends HSEMapper<OnlineDeviceRealData> {
    /**
     * 批量插入
     *
     * @param onlineDeviceRealDataList
     */
    int insertRealDatas(@Param("onlineDeviceRealDataList") List<OnlineDeviceRealData> onlineDeviceRealDataList);

    /**
     * month is passed to the SQL as is, and a null value reaches the query unchanged.
     */
    List<OnlineDeviceRealData> listByMonth(@Param("month") Integer month);
}
