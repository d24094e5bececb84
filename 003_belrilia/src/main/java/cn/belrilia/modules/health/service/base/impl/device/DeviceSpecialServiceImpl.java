/*
 * Reads and saves the special inspection record of a device. The lookup is by device id, and the
 * save inserts or updates depending on whether the record already has an id.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceSpecialMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.modules.health.service.base.device.IDeviceSpecialService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Project: health - DeviceSpecialServiceImpl
 * <p>Description: 综合职业健康系统 设备专项检测serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class DeviceSpecialServiceImpl extends BaseServiceImpl<DeviceSpecialMapper, DeviceSpecial> implements IDeviceSpecialService {

    @Autowired
    DeviceSpecialMapper deviceSpecialMapper;

    /**
     * A null deviceId returns null without running a query.
     */
    public DeviceSpecial getByDeviceId(Long deviceId) {
        if(null == deviceId){
            return null;
        }
        return deviceSpecialMapper.selectByDeviceId(deviceId);
    }

    /**
     * With no id, the record is inserted under staffId and cid. With an id, it is updated with
     * staffId only, and cid is not passed. A null special throws NullPointerException on getId.
     */
    @Override
    public void saveInfo(DeviceSpecial special , Long staffId, Long cid) {
        if(special.getId() == null){
            super.add(special, staffId, cid);
        }else{
            super.update(special, staffId);
        }
    }
}
