/*
 * Row of sys_role_v3 describing one role by name, key, description, sort order and level, with
 * integer flags for manager, system, test and visibility, text fields systemWide and
 * systemWideMenu, and creator and updater ids.
 */
package cn.belrilia.modules.health.supervise.entity.sys.v3;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_role_v3")
public class SysRoleV3 implements Serializable {
    @Id
    private Long roleId;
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
    private Boolean isValid;
    private Long createBy;
    private Long updateBy;
}
