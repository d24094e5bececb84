/*
 * Service for the links between a device and its harmful factors, kept as DeviceHarmfactor rows.
 * adds replaces a device's set of factor links. The two list methods read links back through the
 * mapper, by one device or by several.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceHarmfactorMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly=true)
public class DeviceHarmfactorServiceImpl extends BaseServiceImpl<DeviceHarmfactorMapper,DeviceHarmfactor> implements IDeviceHarmfactorService{

	@Autowired
	DeviceHarmfactorMapper deviceHarmfactorMapper;
	@Transactional(readOnly=false)
	public void adds(String[] harmfactorid, Long deviceId, Long staffId, Long cid) {
		if(harmfactorid==null){
			return;
		}
		DeviceHarmfactor harm=new DeviceHarmfactor();
		harm.setDeviceId(deviceId);
		
		// 先将该设备原有的危害因素关联置为无效
		Example example = new Example(DeviceHarmfactor.class);
		// Matches only the links that are still valid, for this company and device.
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("deviceId", deviceId).andEqualTo("isValid", true);
		DeviceHarmfactor deviceHarmfactor=new DeviceHarmfactor();
		deviceHarmfactor.setIsValid(false);
		// The selective update writes only the non-null field, so each matched row just gets
		// isValid=false and keeps its other columns. The old links are deactivated here, not
		// deleted.
		dao.updateByExampleSelective(deviceHarmfactor, example);
		
		// An empty array deactivates every link and inserts nothing. A null array returned
		// earlier, before this step, and left the old links in place.
		int length = harmfactorid.length;
		if(length>0){
			for (int i = 0; i < length; i++) {
				// A non-numeric id throws NumberFormatException. Because the method is
				// transactional, that also rolls back the deactivation above.
				harm.setHarmId(Long.valueOf(harmfactorid[i]));
				this.add(harm, staffId, cid);
				// One entity object is reused for every insert. Clearing the id the previous add
				// may have left on it makes each pass insert a new row.
				harm.setId(null);
			}
		}
	}
	@Override
	public List<DeviceHarmfactor> getListByDeviceId(Long deviceId) {
		// A null deviceId gives null rather than an empty list, unlike getListByDeviceIds.
		if(null == deviceId){
			return null;
		}
		return deviceHarmfactorMapper.selectListByDeviceId(deviceId);
	}
	@Override
	public List<DeviceHarmfactor> getListByDeviceIds(List<Long> deviceIds) {
		if(null == deviceIds || deviceIds.isEmpty()){
			return Collections.emptyList();
		}
		return deviceHarmfactorMapper.selectListByDeviceIds(deviceIds);
	}

}
