/*
 * Service over SecRole records. It finds the super-manager role and the normal role, and queries
 * roles by permission parameters, by a company id list with paging, by cid plus an id list, or by
 * role name.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Each declared method runs under Spring transaction handling.
 */
@Transactional
public interface ISecRoleService extends IBaseService<SecRole> {


    /**
     *  getSuperManager 查找超级管理员权限
     * @return
     */
    SecRole getSuperManager();

    /**
     * Returns the roles that match the given SecPermissionParam criteria.
     */
    List<SecRole> getListByQuery(SecPermissionParam param);

    /**
     *  获取普通用户权限
     * @return
     */
    SecRole getNormalRole();

    /**
     * 分页功能查询
     * @param jqGridParam
     * @param companyId
     * @return
     */
    PageInfo<SecRole> getRoleList(JqGridParam jqGridParam,List<Long> companyId);

    /**
     * 根据公司或者商id查询
     *
     * @param cid
     * @param param
     */

    List<SecRole> getListBycid(Long cid, List<Long> param);

    /**
     * Looks up one role by its name.
     */
    SecRole getByRoleName(String roleName);

}
