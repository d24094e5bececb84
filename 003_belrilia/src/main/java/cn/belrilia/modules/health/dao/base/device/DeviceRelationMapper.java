package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备关联Mapper
 */
public interface DeviceRelationMapper extends HSEMapper<DeviceRelation> {

    /**
     * Bound as deviceId and cid; MyBatis returns an empty list, not null, when nothing matches.
     */
    List<DeviceRelation> selectRelationDevice( @Param("deviceId") Long deviceId, @Param("cid") Long cid );

}
