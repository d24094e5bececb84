package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.vo.SecUserRoleVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISecUserRoleService extends IBaseService<SecUserRole> {


    /**
     * These two overloads make a literal getListByUserId(null) ambiguous, so it will not compile;
     * cast the null to SecUserRole or Long.
     */
    List<SecUserRole> getListByUserId(SecUserRole secUserRole);

    List<SecUserRole> getListByUserId(Long userId);


    /**
     * Deletion takes cid as well as userId, while removeUserManagerRole takes only userId.
     */
    void deleteByUserId(Long userId,Long cid);

    /**
     * 根据用户id获取用户信息
     *
     * */
    List<SecUserRoleVO> getUserRoleAndPermissionsByUserId(Long userId);

    /**
     * 添加该用户（老板）权限
     * @param cid
     * @param id
     * @param userId
     */
    void addSuperManagerRole(Long cid, Long id, Long userId);

    /**
     * 去掉该用户（老板）权限
     * @param userId
     */
    void removeUserManagerRole(Long userId);

    /**
     * 新增默认权限
     *
     * @param cid
     * @param id
     * @param userId
     */
    void addNormalRole(Long cid, Long id, Long userId);

    /**
     * 新增默认权限
     *
     * @param cid
     * @param id
     * @param userId
     */
    void addNormalRoleIfHaveNotRole(Long cid, Long id, Long userId);

    /**
     * Unlike the other add methods, this takes no userId, only cid and id.
     */
    void addSysUserRoleV3(Long cid, Long id);
}
