/*
 * Reads and writes relation rows that link one device to other devices within a company,
 * identified by cid. Reads go straight to the mapper. Writes go through the inherited add, which
 * receives the staff and company ids. The class defaults to read-only transactions, and adds opens
 * a writable one.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceRelationMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;
import cn.belrilia.modules.health.service.base.device.IDeviceRelationService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Project: health - DeviceRelationServiceImpl
 * <p>Description: 综合职业健康系统 设备关联表serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class DeviceRelationServiceImpl extends BaseServiceImpl<DeviceRelationMapper, DeviceRelation> implements IDeviceRelationService {

    @Autowired
    DeviceRelationMapper deviceRelationMapper;

    /**
     * The mapper's selectRelationDevice does the filtering by both ids, and its result is returned
     * unchanged.
     */
    public List<DeviceRelation> getRelationDevice(Long deviceId, Long cid) {
        return deviceRelationMapper.selectRelationDevice(deviceId, cid);
    }

    /**
     * Adds one row from deviceid to each id in ids. A null or empty array writes nothing. Each
     * entry is parsed with Long.valueOf, so a non-numeric entry throws NumberFormatException. That
     * runtime exception rolls back the rows already added in this transaction.
     */
    @Transactional(readOnly = false)
    public void adds(String[] ids,Long deviceid,Long staffId, Long cid) {
        if(null != ids){
            DeviceRelation rela;
            for(int i = 0 ,j = ids.length; i < j; i++){
                // A new entity is built on each pass, so no row reuses an earlier row's object.
                rela = new DeviceRelation();
                rela.setDeviceId(deviceid);
                rela.setRelationdeviceid(Long.valueOf(ids[i]));
                super.add(rela, staffId, cid);
            }
        }
    }
}
