/*
 * List row for one organisation user: identity and contact fields, department, post, manager, test
 * and forbidden flags, area level, and the roles held as SysRoleV3Vo entries.
 */
package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class OrganizationUserV3ListVo implements Serializable {
    private Long id;
    private Long oid;
    private String username;
    private String fullName;
    private String tel;
    private Long accountId;
    private String department;
    private String post;
    private String systemWide;
    private Boolean isManger;
    private Integer isTest;
    private Boolean isForbidden;
    private Integer areaLevel;
    private List<SysRoleV3Vo> roleList;
}
