/*
 * Maintains links between devices and work roles within a company. adds replaces a device's links
 * by soft-deleting its valid rows and then inserting one row per role id. Links can be read for
 * one device or for several. del soft-deletes a single link by id.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceWorkroleMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>Project: health - DeviceWorkroleServiceImpl
 * <p>Description: 综合职业健康系统 岗位设施关联serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class DeviceWorkroleServiceImpl extends BaseServiceImpl<DeviceWorkroleMapper, DeviceWorkrole> implements IDeviceWorkroleService {

    @Autowired
    DeviceWorkroleMapper deviceWorkroleMapper;

    @Autowired
    IWorkRoleInfoService workRoleService;

    /**
     * A null array leaves the existing links untouched. An empty array soft-deletes them all and
     * adds none.
     */
    @Transactional(readOnly = false)
    public void adds(String[] userworkids, Long deviceId, Long staffId, Long cid) {
        if(userworkids != null){
            DeviceWorkrole work = new DeviceWorkrole();
            work.setDeviceId(deviceId);

            // 先删除该设备已有的岗位关联,再逐个添加
            Example example = new Example(DeviceWorkrole.class);
            example.createCriteria().andEqualTo("cid", cid).andEqualTo("deviceId", deviceId).andEqualTo("isValid", Boolean.TRUE);
            // updateByExampleSelective writes only this entity's non-null fields. The matched rows
            // therefore only get isValid set to false.
            DeviceWorkrole deviceWorkrole = new DeviceWorkrole();
            deviceWorkrole.setIsValid(false);
            dao.updateByExampleSelective(deviceWorkrole, example);

            for (int i = 0, length = userworkids.length; i < length; i++) {
                // One entity is reused for all rows, with only the work role id changing between
                // passes.
                work.setWorkRoleId(Long.valueOf(userworkids[i]));
                super.add(work, staffId, cid);
                // Clears any id left on the shared entity by the previous add, so every add starts
                // from an entity with no id, as the first one does.
                work.setId(null);
            }
        }
    }

    /**
     * A null deviceId returns null without running a query.
     */
    public List<DeviceWorkrole> getListByDeviceId(Long deviceId) {
        if(null == deviceId){
            return null;
        }
        return deviceWorkroleMapper.selectByDeviceId(deviceId);
    }

    @Override
    public List<DeviceWorkrole> getListByDeviceIds(List<Long> deviceIds) {
        // A null or empty list returns an immutable empty list, so the mapper never receives an
        // empty id list.
        if(null != deviceIds && !deviceIds.isEmpty()){
            return deviceWorkroleMapper.selectByDeviceIds(deviceIds);
        }
        return Collections.emptyList();
    }

    @Transactional(readOnly = false)
    public void del(Long id, Long staffId) {
        // Soft delete: only id and isValid are set, and the inherited update is passed staffId.
        DeviceWorkrole work = new DeviceWorkrole();
        work.setId(id);
        work.setIsValid(Global.FALSE);
        super.update(work, staffId);
    }
}
