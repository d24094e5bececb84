/*
 * Stores and reads the file attachments of a device maintenance record. adds inserts one
 * attachment row per file id, reusing the entity the caller passes in. getListByFenceId returns
 * the valid attachments of one record.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceMaintenanceFenceFileMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 设备维保档案文件的服务实现类。
 */
@DubboService
@Transactional(readOnly = true)
public class DeviceMaintenanceFenceFileServiceImpl extends BaseServiceImpl<DeviceMaintenanceFenceFileMapper, DeviceMaintenanceFenceFile> implements IDeviceMaintenanceFenceFileService {

	@Autowired
	DeviceMaintenanceFenceFileMapper deviceMaintenanceFenceFileMapper;
	@Transactional(readOnly=false)
	public void adds(String[] ids, DeviceMaintenanceFenceFile deviceMaintenanceFenceFile, Long cid, Long staffId) {
		if(ids==null) {
			return;
		}
		int length = ids.length;
		if(length>0) {
			for (int i = 0; i < length; i++) {
				// The caller's object is changed in place: after the loop it holds the last file
				// id and a null id. A non-numeric id throws and rolls back the whole batch.
				deviceMaintenanceFenceFile.setFileId(Long.valueOf(ids[i]));
				this.add(deviceMaintenanceFenceFile, staffId, cid);
				// Clears any id left by the previous add, so each pass inserts a new row. Existing
				// attachments are not deactivated first.
				deviceMaintenanceFenceFile.setId(null);
			}
		}
		
	}
	/**
	 * 维保档案主键获取维保档案文件
	 */
	public List<DeviceMaintenanceFenceFile> getListByFenceId(Long fenceId) {
		// A null fence id gives null rather than an empty list. Otherwise only rows with isValid
		// true are returned.
		if(null == fenceId){
			return null;
		}
		Example example = new Example(DeviceMaintenanceFenceFile.class);
		example.createCriteria().andEqualTo("deviceMaintenanceFenceId", fenceId).andEqualTo("isValid", Global.TRUE);
		
		return this.getListByExample(example);
	}

}
