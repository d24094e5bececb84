/*
 * Creates and reads links between one device maintenance record and a set of fire equipment ids
 * for a company. adds inserts one link per id in a writable transaction and reuses a single entity
 * for all inserts. getByMaintId returns the valid links for a maintenance id and company through
 * the base class's example query.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceMaintenanceFireMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFireService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 消防设备 业务接口实现类
 *
 *
 */
@DubboService
@Transactional(readOnly = true)
public class DeviceMaintenanceFireServiceImpl extends BaseServiceImpl<DeviceMaintenanceFireMapper, DeviceMaintenanceFire> implements IDeviceMaintenanceFireService {

    @Autowired
    DeviceMaintenanceFireMapper deviceMaintenanceFireMapper;

    @org.springframework.transaction.annotation.Transactional(readOnly = false)
    public void adds(String[] fileIds, Long maintId, Long staffId, Long cid){
        // A null array inserts nothing, and an empty one runs no iterations.
        if(fileIds!=null){
            DeviceMaintenanceFire fire = new DeviceMaintenanceFire();
            fire.setDeviceMaintenanceId(maintId);
            for(int i = 0, length=fileIds.length; i<length && length>0; i++){
                // Each id must parse as a long; otherwise Long.valueOf throws and rolls back the
                // links already added in this call.
                fire.setFireId(Long.valueOf(fileIds[i]));
                this.add(fire, staffId, cid);
                // Clearing the id keeps the reused entity from carrying the last row's id into the
                // next add.
                fire.setId(null);
            }
        }
    }

    /**
     * 根据维保ID和企业ID获取有效的消防设备关联列表
     * @param maintId
     * @param cid
     * @return
     */
    public List<DeviceMaintenanceFire> getByMaintId(Long maintId, Long cid) {
        if (maintId==null||cid==null) {
            // If either key is missing, the method returns null rather than an empty list.
            return null;
        }
        Example example = new Example(DeviceMaintenanceFire.class);
        // Returns only rows marked valid that match both the company and the maintenance id.
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid",cid).andEqualTo("deviceMaintenanceId", maintId);
        return this.getListByExample(example);
    }

}
