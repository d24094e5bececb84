/*
 * Maps one row of organization_user, an account belonging to an organisation, with its login,
 * security, status and create and update audit columns.
 */
package cn.belrilia.modules.health.supervise.entity.basic;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
@Table(name = "organization_user")
public class OrganizationUser implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long oid;
    private String username;
    private String fullName;
    private String tel;
    private String password;
    private String salt;
    private Long accountId;
    private String department;
    private String post;
    private String systemWide;
    private Boolean isManger;
    private Integer isTest;
    private Boolean isForbidden;
    private Boolean isDefaultPwd;
    private Byte timedPasswordReset;
    private Byte twoFactorCheck;
    private Date pwdUpdateTime;
    private Byte userFrom;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    @Transient
    private String role;
    @Transient
    private List<Long> roleList;
    @Transient
    private Organization organization;
    @Transient
    private String organizationName;
}
