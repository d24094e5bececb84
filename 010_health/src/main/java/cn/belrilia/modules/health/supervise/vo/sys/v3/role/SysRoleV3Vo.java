/*
 * Role view with the sys_role_v3 columns except isValid and updateBy, plus a userId; the setters
 * return this for chaining.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SysRoleV3Vo implements Serializable {
    private Long roleId;
    private Long userId;
    private String roleName;
    private String roleKey;
    private String description;
    private Integer roleSort;
    private Integer level;
    private Integer isManger;
    private Integer isSys;
    private Integer isTest;
    private Integer isShow;
    private String systemWide;
    private String systemWideMenu;
    private Long createBy;
}
