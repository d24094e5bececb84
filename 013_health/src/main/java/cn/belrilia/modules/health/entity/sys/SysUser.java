/*
 * Row of table sys_user holding login fields (username, password, salt), profile fields (fullname,
 * email, mobile), forbidding state with its times, manager flags and audit columns. Every field is
 * a boxed type, so each one can be null. Lombok @Data builds equals and hashCode over all fields,
 * the id included, so changing any field changes the hash of an instance already held in a hash
 * set.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_user")
public class SysUser implements Serializable {
    private String salt;
    private String password;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "data_scope")
    private Integer dataScope;
    @Column(name = "face_id")
    private Long faceId;
    /**
     * isForbidden, forbiddenTime, cancelForbiddenTime and forbiddenUpdateTime are four separate
     * columns, and nothing in the class ties their values to one another.
     */
    @Column(name = "is_forbidden")
    private Boolean isForbidden;
    @Column(name = "cancel_forbidden_time")
    private Date cancelForbiddenTime;
    @Column(name = "is_manger")
    private Boolean isManger;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;
    @Column(name = "is_default_pwd")
    private Boolean isDefaultPwd;
    @Column(name = "pwd_update_time")
    private Date pwdUpdateTime;
    @Column(name = "forbidden_time")
    private Date forbiddenTime;
    private String username;
    private Integer resource;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "forbidden_update_time")
    private Date forbiddenUpdateTime;
    @Column(name = "update_by")
    private Long updateBy;
    private Integer count;
    @Column(name = "is_super_manger")
    private Boolean isSuperManger;
    @Column(name = "staff_id")
    private Long staffId;
    private String fullname;
    @Column(name = "last_login_time")
    private Date lastLoginTime;
    @Column(name = "half_username")
    private String halfUsername;
    @Column(name = "full_username")
    private String fullUsername;
    private String email;
    private String mobile;
    @Column(name = "create_by")
    private Long createBy;

    private static final long serialVersionUID = 1L;
}
