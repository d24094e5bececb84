/*
 * Reads the valid hazard-factor rows linked to devices, either for one device or for a batch of
 * devices, alongside what the inherited base mapper provides.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备危害因素Mapper
 */
public interface DeviceHarmfactorMapper extends HSEMapper<DeviceHarmfactor> {

    /**
     * Rows of the device come back in ascending id order.
     */
    @Select("SELECT * FROM device_harmfactor WHERE is_valid = 1 AND device_id = #{deviceId} ORDER BY id")
    List<DeviceHarmfactor> selectListByDeviceId(Long deviceId);

    /**
     * In this batch form the foreach turns deviceIds into an IN list, for example [4, 9] becomes
     * IN (4,9). Rows of all listed devices come back interleaved by id, not grouped per device.
     */
    @Select("<script>SELECT * FROM device_harmfactor WHERE is_valid = 1 AND device_id IN <foreach collection=\"deviceIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<DeviceHarmfactor> selectListByDeviceIds(@Param("deviceIds") List<Long> deviceIds);

}
