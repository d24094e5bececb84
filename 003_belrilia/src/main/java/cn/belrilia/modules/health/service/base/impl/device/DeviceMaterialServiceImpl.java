/*
 * Links materials to a device. adds inserts one DeviceMaterial row per material id string for the
 * given device, getMatterByDeviceId reads a device's links through the mapper, and del
 * soft-deletes one link by setting isValid to FALSE.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceMaterialMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;
import cn.belrilia.modules.health.service.base.device.IDeviceMaterialService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class DeviceMaterialServiceImpl extends BaseServiceImpl<DeviceMaterialMapper, DeviceMaterial> implements IDeviceMaterialService {
    @Autowired
     DeviceMaterialMapper deviceMaterialMapper;
    
    @Override
    @Transactional(readOnly = false)
    public void adds(String[] materialids, Long deviceId,Long staffId,Long cid)
    {
    	// A null array does nothing; each string goes through Long.valueOf, so a non-numeric id
    	// throws NumberFormatException partway through the loop.
    	if(materialids==null)return;

        // One entity is reused for every insert, with only materialId changing between passes.
        DeviceMaterial matter = new DeviceMaterial();
        matter.setDeviceId(deviceId);

        int length = materialids.length;
        if (length > 0)
        {
            for (int i = 0; i < length; i++)
            {
                matter.setMaterialId(Long.valueOf(materialids[i]));

                this.add(matter, staffId, cid);
                // The id is cleared after each add so the next pass does not carry the previous
                // row's id.
                matter.setId(null);
            }
         }
    }

    @Override
    public List<DeviceMaterial> getMatterByDeviceId(Long deviceId) {
        // A null deviceId returns null, not an empty list.
        if ( null == deviceId )
        {
         return null;
        }

      return deviceMaterialMapper.selectMatterByDeviceId(deviceId);
    }

    @Override
    @Transactional(readOnly = false)
    public void del(Long id,Long staffId) {
        DeviceMaterial mater = new DeviceMaterial();
        mater.setId(id);
        mater.setIsValid(Global.FALSE);
        this.update(mater, staffId);
    }
}
