/*
 * Manages the links between users and roles: it lists a user's valid links, marks them invalid,
 * and grants the super-manager or normal role. Granting goes through addUserRole, which looks up
 * the role through the role service and checks for a valid link between the user and that role. It
 * adds a link only when none exists. Removing the super-manager role for a company and inserting a
 * link directly are done by mapper methods. Reads use the class's read-only transactions, and each
 * method that writes opens a writable one.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SecUserRoleMapper;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;
import cn.belrilia.modules.health.service.sys.ISecRoleService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SecUserRoleServiceImpl extends BaseServiceImpl<SecUserRoleMapper, SecUserRole> implements ISecUserRoleService {

    @Autowired
    ISecRoleService roleService;


    /**
     * Returns only the user's valid links, read straight through the mapper.
     */
    public List<SecUserRole> getListByUserId(Long userId) {
        Example example = new Example(SecUserRole.class);
        example.createCriteria().andEqualTo("sysUserId", userId)
                .andEqualTo("isValid", Global.TRUE);
        return dao.selectByExample(example);
    }

    /**
     * Soft delete: every valid link of the user gets isValid FALSE and updateBy.
     * updateByExampleSelective writes only non-null fields, so the other columns stay as they
     * were.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteByUserId(Long userId, Long updateBy) {
        Example example = new Example(SecUserRole.class);
        example.createCriteria().andEqualTo("sysUserId", userId)
                .andEqualTo("isValid", Global.TRUE);
        SecUserRole userRole = new SecUserRole();
        userRole.setSysUserId(userId);
        userRole.setIsValid(Global.FALSE);
        userRole.setUpdateBy(updateBy);

        dao.updateByExampleSelective(userRole, example);
    }

    /**
     * A null userId returns null, not an empty list.
     */
    public List<SecUserRoleVO> getUserRoleAndPermissionsByUserId(Long userId) {
        if (userId == null){
            return null;
        }

        return dao.getUserRoleAndPermissionsByUserId(userId);
    }


    @Override
    @Transactional(readOnly = false)
    public void addSuperManagerRole(Long userId, Long staffId, Long cid) {
            addUserRole(userId,staffId,cid,"superManager");
    }
    /**
     * 新增sysUserRole
     * @param userId
     * @param surceUserId
     * @param cid
     * @param roleName
     */
    private void addUserRole(Long userId, Long surceUserId, Long cid,String roleName) {
        // A null userId adds nothing. Any roleName other than superManager, such as normalUser,
        // resolves to the normal role.
        if(userId==null){return;}
        SecRole role=null;
        if("superManager".equals(roleName)){
            role= roleService.getSuperManager();

        }else {
            role = roleService.getNormalRole();
        }
        // When the role cannot be found, the call does nothing.
        if (role!=null&&role.getId()!=null) {
            SecUserRole param=new SecUserRole();
            param.setSecRoleId(role.getId());
            param.setSysUserId(userId);
            // Filters on both user and role, so a user who already holds this role gets no second
            // row.
            List<SecUserRole> userRoles=this.getListByUserId(param);
            if(userRoles!=null&&userRoles.size()>0){
                return;
            }
            SecUserRole userRole = new SecUserRole();
            userRole.setIsValid(Global.TRUE);
            userRole.setSecRoleId(role.getId());
            userRole.setSysUserId(userId);
            // surceUserId is passed as the acting user and cid as the company.
            this.add(userRole, surceUserId, cid);
        }
    }

    /**
     * Each non-null field of param adds a filter; when both are null, every valid link is
     * returned. param itself must not be null.
     */
    @Override
    public List<SecUserRole> getListByUserId(SecUserRole param) {
        Example example = new Example(SecUserRole.class);
        Example.Criteria criteria=example.createCriteria();
        criteria.andEqualTo("isValid",Global.TRUE);
        if(param.getSysUserId()!=null){
            criteria.andEqualTo("sysUserId", param.getSysUserId());
        }
        if(param.getSecRoleId()!=null){
            criteria.andEqualTo("secRoleId", param.getSecRoleId());
        }
        return dao.selectByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void removeUserManagerRole(Long cid) {
        // A null cid does nothing. If the super-manager role cannot be found, the mapper call is
        // skipped.
        if(cid==null){return;}
            SecRole role = roleService.getSuperManager();
            if(role!=null&&role.getId()!=null) {
                dao.removeUserManagerRole(cid, role.getId());
            }
    }

    @Override
    @Transactional(readOnly = false)
    public void addNormalRole(Long userId, Long staffId, Long cid) {
        addUserRole(userId,staffId,cid,"normalUser");
    }

    @Transactional(readOnly = false)
    public void addNormalRoleIfHaveNotRole(Long userId, Long staffId, Long cid) {
        // Needs the super-manager role to exist, since its id builds the filter below.
        SecRole role= roleService.getSuperManager();
        Example example = new Example(SecUserRole.class);
        Example.Criteria criteria=example.createCriteria();
        criteria.andEqualTo("isValid",Global.TRUE);
        criteria.andEqualTo("sysUserId", userId);
        // Finds the user's valid links to any role other than super manager. A user holding only
        // the super-manager role gets the normal role; a user already holding the normal role gets
        // nothing.
        criteria.andNotEqualTo("secRoleId",role.getId());
        List<SecUserRole> otherRoles=dao.selectByExample(example);
        if(otherRoles==null||otherRoles.size()==0){
            this.addUserRole(userId,staffId,cid,"normalUser");
        }
    }

    @Override
    @Transactional
    public void addSysUserRoleV3(Long userId, Long roleId) {
        // A null userId or roleId does nothing; otherwise the mapper performs the insert.
        if (userId == null|| roleId== null){
            return;
        }
        dao.addSysUserRoleV3(userId, roleId);
    }

}
