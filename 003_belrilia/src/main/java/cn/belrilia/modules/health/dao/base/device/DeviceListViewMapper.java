package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @className: DeviceListViewMapper
 * @description:台账列表
 */
public interface DeviceListViewMapper extends HSEMapper<DeviceListView> {

    /**
     * Filters are read from DeviceListView properties by name, so renaming its fields changes
     * these queries.
     */
    List<DeviceListView> selectList( DeviceListView deviceListView );

    List<DeviceListView> selectGeneralList( DeviceListView deviceListView );

    List<DeviceListView> selectProtectionList( DeviceListView deviceListView );

    List<DeviceListView> selectYearList( DeviceListView deviceListView );

    /**
     * Filters by cid and year only, unlike the entity-based queries above.
     */
    List<DeviceListView> selectDeviceListByYear( @Param("cid") Long cid, @Param("year") Integer year );
}
