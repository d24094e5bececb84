/*
 * Holds a permission change for one role: roleId and the integer systemWide must be non-null,
 * while menuIds and permissionList have no constraints and may be null or empty.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.role;

import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SysRoleV3ChangePermissionsParam implements Serializable {

    private Long loginUserId;

    /**
     * id
     */
    @NotNull(message = "角色ID不能为空")
    private Long roleId;

    /**
     * 系统范围
     */
    @NotNull(message = "系统范围不能为空")
    private Integer systemWide;

    private Long[] menuIds;

    private List<SysRoleV3ChangePermissionDto> permissionList;
}
