package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备危害因素Mapper
 */
public interface DeviceHarmfactorMapper extends HSEMapper<DeviceHarmfactor> {

    /**
     * Unannotated single argument, so any placeholder name in the statement resolves to it.
     */
    List<DeviceHarmfactor> selectListByDeviceId(Long deviceId);

    List<DeviceHarmfactor> selectListByDeviceIds(@Param("deviceIds") List<Long> deviceIds);

}
