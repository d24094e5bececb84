/*
 * Reads the device-to-device relations of one device.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备关联Mapper
 */
public interface DeviceRelationMapper extends HSEMapper<DeviceRelation> {

    /**
     * The inner join keeps only relations whose relationdeviceid names a valid device_info row. A
     * given cid must match that related device's cid.
     */
    @Select("<script>SELECT r.* FROM device_relation r JOIN device_info d ON d.id = r.relationdeviceid AND d.is_valid = 1 WHERE r.device_id = #{deviceId} <if test=\"cid != null\">AND d.cid = #{cid}</if> ORDER BY r.id</script>")
    List<DeviceRelation> selectRelationDevice( @Param("deviceId") Long deviceId, @Param("cid") Long cid );

}
