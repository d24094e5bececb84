package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionGroup;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionVO;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

/**
 * 权限关联service
 */
@Transactional
public interface ISecPermissionService extends IBaseService<SecPermission> {

    /**
     * 得到权限组
     * @param param
     * @return
     */
    Map<Long, SecPermissionGroup> getPermissionGroups(SecPermissionParam param);

    /**
     * 权限详情 获得权限组列表
     * @param ids
     * @return
     */
    List<SecPermission> getSecPermissionGroupList(List<Long> ids);

    /**
     * 权限详情 得到权限的集合
     * @param ids
     * @return
     */
    List<SecPermission> getSecPermissionItemList(List<Long> ids);

    /**
     * 权限查询 通过id
     * @param id
     * @return
     */
    SecPermission getByIDWithEntity(Long id);

    /**
     * 得到权限的集合
     * @param jqGridParam
     * @param param
     * @return
     */
    PageInfo<SecPermission> getSecPermissionList(JqGridParam jqGridParam, SecPermissionParam param);

    /**
     * 权限复制
     * @param param
     * @return
     */
    List<SecPermissionVO> getRolePermissionDetailList(SecPermissionParam param);

    /**
     *
     * @param roleId
     * @return
     */
    Set<String> getRolePermission(Long roleId);

    /**
     * 获取菜单
     * @param roleId
     * @param userId
     * @return
     */
    Set<String> getMenuPermission(Integer roleId,Long userId);

    /**
     * 根据用户id获取菜单集合
     *
     * @param roleId
     * @return
     */
    Set<String> getAllMenuPermission(Integer roleId);

    /**
     * 通过公司id和用户id获取菜单集合
     * @param param
     * @return
     */
    List<SysMenuV3Vo> getSysMenuByUserId(CompanyCaseInfoParam param);

    /**
     * 验证新版本是否有新增菜单,如果新增了菜单则需要加到用户表里面
     * @param userId
     */
    void judgeAndInsertSysUserRoleV3(Long userId);

    /**
     * 判断是否是新公司 新公司的判定标准是  除公司管理外都没有数据
     * @param cid
     * @return
     */
    boolean judgeCurrentIsNewCompany(Long cid);

    /**
     * 判断是否是益成项目和微小企业
     *
     * */
    boolean judgeCurrentIsYcProjMicroCompany(Long cid);
}
