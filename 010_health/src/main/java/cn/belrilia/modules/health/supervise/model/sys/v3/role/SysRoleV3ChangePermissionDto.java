/*
 * One permission toggle: a menu id and whether it is checked for the role.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.role;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysRoleV3ChangePermissionDto implements Serializable {
    private Long menuId;
    private Boolean checked;
}
