/*
 * Stores photo file links for a device. adds inserts one DevicePhotos row per file id string, and
 * getListByDeviceId returns the device's valid rows through an Example query built on the
 * inherited getListByExample.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DevicePhotosMapper;
import cn.belrilia.modules.health.entity.base.device.DevicePhotos;
import cn.belrilia.modules.health.service.base.device.IDevicePhotosService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class DevicePhotosServiceImpl extends BaseServiceImpl<DevicePhotosMapper, DevicePhotos> implements IDevicePhotosService {
    @Autowired
     DevicePhotosMapper devicePhotosMapper;
    
    @Override
    @Transactional(readOnly = false)
    public void adds(String[] fileids,Long deviceId,Long staffId,Long cid)
    {
    	// A null array does nothing; each id goes through Long.valueOf into setFireId, so a
    	// non-numeric string throws partway through.
    	if(fileids==null)return;

        DevicePhotos photos = new DevicePhotos();
        photos.setDeviceId(deviceId);

         int length = fileids.length;
        if (length > 0)
        {
            for (int i = 0; i < length; i++)
            {
                photos.setFireId(Long.valueOf(fileids[i]));

                 this.add(photos, staffId, cid);
                 // Clearing the id lets the reused entity go in as a new row on each pass.
                 photos.setId(null);
            }
         }
    }

    @Override
    public List<DevicePhotos> getListByDeviceId(Long deviceId) {
        // A null deviceId returns null, not an empty list.
        if ( null == deviceId )
        {
         return null;
        }
        Example example = new Example(DevicePhotos.class);
        Example.Criteria c = example.createCriteria();
        // Only rows with isValid TRUE are returned, so rows marked invalid are left out.
        c.andEqualTo("deviceId", deviceId)
                .andEqualTo("isValid", Boolean.TRUE);
        return this.getListByExample(example);
      }
}
