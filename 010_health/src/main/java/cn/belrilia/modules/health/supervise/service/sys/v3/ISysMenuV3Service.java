package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3Bo;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3SortParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 系统-菜单 服务类
 * </p>
 *
 */
public interface ISysMenuV3Service extends IBaseService<SysMenuV3> {

    /**
     * 根据用户ID查询权限(涉及省级和省级以下的用户)
     * @param type
     * @param userId
     * @return
     */
    Set<String> selectMenuPermsByUserId(Integer type, Long userId);

    /**
     * 构建树型
     * @param menus
     * @return
     */
    List<Tree<Long>> buildMenuTreeSelect(List<SysMenuV3Vo> menus);

    /**
     * 构建前端所需要树结构
     * @param menus
     * @return
     */
    List<Tree<Long>> buildRoleMenuTreeSelect(List<Long> menuKeys, List<SysMenuV3Vo> menus, String menusType);

    /**
     * 查询菜单目录按钮集合(不含省区市)
     * @param type
     * @return
     */
    List<SysMenuV3Vo> selectMCFList(Integer type);

    /**
     * 查询菜单目录集合(不含省区市)
     * @param type
     * @return
     */
    List<SysMenuV3Vo> selectMCList(Integer type);

    /**
     * 根据用户ID查询菜单
     * @return 菜单列表
     */
    List<SysMenuV3Vo> selectMCListByUserId(Integer type, Long userId);

    /**
     * 根据角色ID查询菜单id
     * @return 菜单id集合
     */
    List<Long> selectMCFListByRoleId(Integer type, Long roleId);

    /**
     * 根据角色IDList获取菜单集合
     * @return
     */
    List<SysMenuV3Vo> selectMCFListByRoleIdList(Integer type, List<Long> roleIdList);

    /**
     * 根据id查询数据
     * @param menuId
     * @return
     */
    SysMenuV3Vo selectMenuById(Long menuId);

    /**
     * 验证菜单名称是否存在
     * @param bo
     * @return
     */
    boolean checkMenuNameUnique(SysMenuV3Bo bo);

    /**
     * 验证菜单编码是否存在
     * @return
     */
    boolean checkMenuCodeUnique(SysMenuV3Bo bo);

    /**
     * 新增编辑菜单数据
     * @param bo
     * @return
     */
    int insertMenu(SysMenuV3Bo bo);

    /**
     * 新增编辑菜单数据
     * @param bo
     * @return
     */
    int updateMenu(SysMenuV3Bo bo);

    /**
     * 查询菜单是否存在子菜单
     * @param menuId
     * @return
     */
    boolean hasChildByMenuId(Long menuId);

    /**
     * 删除菜单信息
     * @param id
     * @param operatorId
     * @return
     */
    int deleteMenuById(Long id, Long operatorId);

    /**
     * 获取菜单最大sort值
     * @return
     */
    int getMaxMenuSort(Long parentId);

    /**
     * 拖拽菜单排序
     * @param menuId
     * @param targetId
     * @param parentId
     * @param siblingId
     * @param operatorId
     * @return
     */
    boolean dragMenu(Long menuId, Long targetId, Long parentId, Long siblingId, Long operatorId);

    /**
     * 修改菜单的sort
     * @param param
     * @return
     */
    boolean modifySortingMenu(SysMenuV3SortParam param);

    /**
     * 获取待确认信息列表
     * @param sysMenuVo
     * @param sysOrganizationArea
     * @param userId
     * @return
     */
    List<SysMenuV3Vo> getUnconfirmedInfo(SysMenuV3Vo sysMenuVo, SysArea sysOrganizationArea, Long userId, Boolean isV3, Byte systemDeploymentSource);

    void insertThirdUserRole(Long userId, String orgTypes, boolean isManager);
}
