package cn.belrilia.modules.health.supervise.dao.sys.v3;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * V3角色表 Dao接口
 */
public interface SysRoleV3Mapper extends HSEMapper<SysRoleV3> {

    /**
     * 根据用户ID 查询角色权限
     *
     * @param userId        userId
     * @return 角色权限列表
     */
    Set<String> selectJGRolePermissionByUserId(@Param("userId") Long userId);

    /**
     * 查询全部角色
     *
     * @return 全部角色列表
     */
    List<SysRoleV3Vo> selectAllRoleList();

    /**
     * 依据查询参数 查询系统角色列表
     *
     * @return 系统角色列表
     */
    List<SysRoleV3Vo> selectSysRoleListByLevel(SysRoleV3ListParam param);

    /**
     * 依据查询参数 查询自定义角色列表
     *
     * @return 自定义角色列表
     */
    List<SysRoleV3Vo> selectCustomRoleListByUserId(SysRoleV3ListParam param);

    /**
     * 依据系统全局，查询角色列表
     *
     * @param systemWide 系统全局
     * @return 角色列表
     */
    List<SysRoleV3Vo> selectRoleListBySystemWide(@Param("systemWide") Integer systemWide);

    /**
     * 依据系统全局，查询面向企业的角色列表
     *
     * @param systemWide 系统全局
     * @return 角色列表
     */
    List<SysRoleV3Vo> selectRoleForComListBySystemWide(@Param("systemWide") Integer systemWide);

    /**
     * 依据用户ID列表，选择用户角色
     *
     * @param userIdList .
     * @return .
     */
    List<SysRoleV3Vo> selectJGRoleListByUserIdList(@Param("userIdList") List<Long> userIdList);

    /**
     * 依据角色ID，选择用户列表
     *
     * @param roleId     角色ID
     * @return 用户列表
     */
    List<OrganizationUserV3ListVo> selectUserByRoleId(@Param("roleId") Long roleId);

    /**
     * 依据角色ID，更新用户-角色 冗余字段
     *
     * @param role .
     * @return .
     */
    int updateUserRedundantByRoleId(SysRoleV3 role);

    /**
     * 依据角色ID，查询当前有多少个用户属于这个角色
     *
     * @param roleId 角色ID
     * @return 用户数量
     */
    int selectUserCountByRoleId(@Param("roleId") Long roleId);

    // region V2系统兼容

    /**
     * 依据系统&机构ID，查询角色列表
     *
     * @param systemWide .
     * @param orgId      机构ID
     * @return 角色列表
     */
    List<SysRoleV3Vo> selectAllRoleListByOid(@Param("systemWide") Integer systemWide, @Param("orgId") Long orgId);
    // endregion

    /**
     * 依据机构类型，查询第三方角色权限
     *
     * @param orgType 机构类型
     * @return 角色权限
     */
    String selectThirdRolePermissionByCid(@Param("orgType") Integer orgType);



}
