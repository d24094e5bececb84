package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * A role of a user with the codes of the role's permissions (comma-separated).
 */
@Data
public class SecUserRoleVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private Long roleId;

    private String rolename;

    private Integer dataScope;

    private Boolean isSuperManager;

    private String permissionCodes;
}
