package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceMaintenanceFenceMapper extends HSEMapper<DeviceMaintenanceFence> {

    List<DeviceMaintenanceFence> selectListByMaintenanceId(DeviceMaintenanceFence deviceMaintenanceFence);

    /**
     * Returns null when no row matches; more than one row makes MyBatis throw.
     */
    DeviceMaintenanceFence selectFenceDeviceById( Long id );

    /**
     * cid and both date bounds are Strings here, not Long and Date as in the other mappers.
     */
    Integer selectCountFenceDeviceNum(@Param("cid") String cid, @Param("beginDateStr") String beginDateStr,
                                      @Param("endDateStr") String endDateStr);

}
