/*
 * Holder of staffId, userid, staffname, username, password, fullname and isForbidden, with a list
 * of SecUserRole entries.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import cn.belrilia.modules.health.entity.sys.SecUserRole;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserFormVO implements Serializable {
    private Long staffId;
    /**
     * No initializer is set, so userRoleList is null on a new instance.
     */
    private List<SecUserRole> userRoleList;
    private Long userid;
    private String staffname;
    private String username;
    private String password;
    private Boolean isForbidden;
    private String fullname;

    private static final long serialVersionUID = 1L;
}
