/*
 * Holder, with no table annotation, of a role's id, rolename, description and dataScope, together
 * with the SecRolePermission entries in rpList.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import cn.belrilia.modules.health.entity.sys.SecRolePermission;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RoleFormVO implements Serializable {
    private Long id;
    private String rolename;
    private String description;
    private Integer dataScope;
    /**
     * rpList has no initializer, so it is null until set.
     */
    private List<SecRolePermission> rpList;

    private static final long serialVersionUID = 1L;
}
