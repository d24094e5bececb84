package cn.belrilia.modules.health.supervise.vo.sys.v3.organization;

import java.io.Serializable;
import lombok.Data;

/**
 * One organisation user with the name and area of its organisation (the password and its salt are
 * left out).
 */
@Data
public class OrganizationUserV3OneVo implements Serializable {
    private Long id;
    /**
     * 所属组织的主键
     */
    private Long oid;
    /**
     * 所属组织名称
     */
    private String organizationName;
    /**
     * 所属组织的区划id
     */
    private Long areaId;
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
}
