package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ChangePermissionsParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3SelectVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 系统-角色 服务类
 * </p>
 *
 */
public interface ISysRoleV3Service extends IBaseService<SysRoleV3> {

    /**
     * 根据用户ID查询权限（角色不累计）
     *
     * @param userId 用户ID
     * @return 权限列表
     */
    Set<String> selectRolePermissionByUserId(Long userId);

    /**
     * 查询用户所属角色组
     *
     * @param userId 用户ID
     * @return 角色列表
     */
    List<SysRoleV3Vo> selectRoleListByUserId(Long userId);

    /**
     * 查询用户所拥有的角色集合
     * @param userIdList
     * @return
     */
    Map<Long, List<SysRoleV3Vo>> selectJGRoleListByUserIdList(List<Long> userIdList);

    /**
     * 查询分页角色下拉列表
     * 
     * @param param 角色查询参数
     * @return 角色集合
     */
    SysRoleV3SelectVo selectRoleSelectList(SysRoleV3ListParam param);

    /**
     * 查询角色列表
     *
     * @param queryParam 角色信息
     * @return 角色信息集合信息
     */
    PageInfo<SysRoleV3Vo> selectRoleList(SysRoleV3ListParam queryParam);

    /**
     * 根据角色ID查询角色
     * @param roleId
     * @return
     */
    SysRoleV3Vo selectRoleById(Long roleId);

    /**
     * 查询角色是否唯一
     * @return
     */
    boolean checkRoleKeyUnique(String roleKey, Long roleId);

    /**
     * 插入角色信息
     * @param param
     * @return
     */
    int insertRole(SysRoleV3AddParam param);

    /**
     * 修改角色
     * @param param
     * @return
     */
    int updateRole(SysRoleV3EditParam param);

    /**
     * 删除角色
     * @param roleId
     * @param operatorId
     * @param type
     * @return
     */
    int deleteRoleById(Long roleId, Long operatorId, Byte type);

    /**
     * 修改角色的权限
     * @param param
     * @return
     */
    int changePermissions(SysRoleV3ChangePermissionsParam param);

    /**
     * 根据角色id查询用户
     * @param param
     * @param roleId
     * @return
     */
    PageInfo<OrganizationUserV3ListVo> selectUserByRoleId(JqGridParam param, Long roleId);

    Set<String> selectJGRolePermissionByUserId(Long userId);
}
