/*
 * Saves a role together with its permission rows, and reads a role's valid permission rows.
 * editForm updates an existing role and clears the data-scope cache, or creates a new role through
 * the role service. In both cases it then deletes every permission row of that role and inserts
 * the submitted rows under the role's id. The class runs in read-only transactions by default, but
 * editForm opens a writable one, so the role save and the permission rewrite commit or roll back
 * together.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeUtils;
import cn.belrilia.modules.health.dao.sys.SecRolePermissionMapper;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecRolePermission;
import cn.belrilia.modules.health.entity.sys.vo.RoleFormVO;
import cn.belrilia.modules.health.service.sys.ISecRolePermissionService;
import cn.belrilia.modules.health.service.sys.ISecRoleService;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 角色权限
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SecRolePermissionServiceImpl extends BaseServiceImpl<SecRolePermissionMapper, SecRolePermission> implements ISecRolePermissionService {

	@Autowired
	ISecRoleService roleService;


	/**
	 * Returns only rows for this role whose isValid equals Global.TRUE.
	 */
	public List<SecRolePermission> getRolePermissionListByRoleId(Long roleId) {
		Example example = new Example(SecRolePermission.class);
		example.createCriteria()
				.andEqualTo("secRoleId", roleId)
				.andEqualTo("isValid", Global.TRUE);
		return this.getListByExample(example);
	}


	@Transactional(readOnly = false)
	public SecRole editForm(RoleFormVO roleForm,Long loginStaffId,Long cid) throws ServiceException {
		SecRole role = null;
		// A null or zero id means a new role; any other id updates the stored role.
		if(roleForm.getId() != null && roleForm.getId()!=0l) {// 修改
			role = roleService.getById(roleForm.getId());
			role.setRolename(roleForm.getRolename());
			role.setDescription(roleForm.getDescription());
			role.setDataScope(roleForm.getDataScope());
			roleService.update(role, loginStaffId);
			// Runs only on update, because an existing role's data scope may have changed.
			DataScopeUtils.clearCache();
		} else {// 添加
			role = new SecRole();
			role.setRolename(roleForm.getRolename());
			role.setDescription(roleForm.getDescription());
			role.setDataScope(roleForm.getDataScope());

			// The role returned by add is kept so that its id can link the permission rows.
			role = roleService.add(role,loginStaffId,cid);
		}

		// Runs even when rpList is null, so a form without a list leaves the role with no
		// permission rows.
		this.deleteRolePermissionByRoleId(role.getId());

		List<SecRolePermission> rpList=roleForm.getRpList();

		if(rpList == null){
			return role;
		}
		for(SecRolePermission rp : rpList){
			// Each submitted row is bound to this role, whatever secRoleId it carried.
			rp.setSecRoleId(role.getId());
			this.add(rp,loginStaffId,cid);
		}

		return role;
	}

	/**
	 * Physically deletes every row of the role, valid or not; a null id deletes nothing.
	 */
	private void deleteRolePermissionByRoleId(Long roleId) {
		if(roleId == null){
			return ;
		}

		Example example= new Example(SecRolePermission.class);
		example.createCriteria()
				.andEqualTo("secRoleId",roleId);

		dao.deleteByExample(example);

	}



}
