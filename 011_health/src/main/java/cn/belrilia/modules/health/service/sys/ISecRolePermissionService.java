/*
 * Service for SecRolePermission links: it lists the links of one role and saves a role form for a
 * company and user.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecRolePermission;
import cn.belrilia.modules.health.entity.sys.vo.RoleFormVO;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISecRolePermissionService extends IBaseService<SecRolePermission> {

    /**
     * Returns the role-permission links stored for the given role id.
     */
    List<SecRolePermission> getRolePermissionListByRoleId(Long roleId);

    /**
     * Saves the RoleFormVO for the company and user and returns the resulting SecRole; it may
     * throw ServiceException.
     */
    SecRole editForm(RoleFormVO secPermissionGroups,Long cid,Long userId) throws ServiceException;

}
