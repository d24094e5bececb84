package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleMenuV3;

/**
 * <p>
 * 系统-角色-菜单 服务类
 * </p>
 *
 */
public interface ISysRoleMenuV3Service extends IBaseService<SysRoleMenuV3> {

    /**
     * 菜单是否分配给角色
     * @param menuId
     * @return
     */
    boolean checkMenuExistRole(Long menuId);
}
