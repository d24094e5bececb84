/*
 * Maps one row of the sys_user table to a serializable user record. Persisted columns cover
 * credentials, account flags, audit data and contact details. Transient fields carry in-memory
 * values such as permissions and bound names. Framework code handles the EncryptField and
 * Desensitization annotations, and Lombok generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.sys;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chain accessors make each setter return this, so calls can be chained, as in new
 * SysUser().setId(1L).setUsername(name).
 */
@Data
@Table(name = "sys_user")
@Accessors(chain = true)
public class SysUser implements Serializable{
    /**
     * A fixed serialVersionUID keeps already serialized instances readable as long as this value
     * stays unchanged.
     */
    private static final long serialVersionUID = 5922477750792334910L;

    /**
     * Under the IDENTITY strategy the database assigns the id on insert, so the field stays null
     * until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;

    /**
     * 用户名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;

    /**
     * 密码
     */
    private String password;
    /**
     * 盐
     */
    private String salt;

    //关联的人脸ID
    @Column(name = "face_id")
    private Long faceId;

    /**
     * 真实姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String fullname;
    /**
     * 系统用户是否可用
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 是否是管理员
     */
    @Column(name = "is_manger")
    private Boolean isManger;
    /**
     * 是否禁用
     */
    @Column(name = "is_forbidden")
    private Boolean isForbidden;

    /**
     * 实体创建者
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * Audit timestamps map to create_date and update_date, and nothing in this class sets them.
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 实体最后更新者
     */
    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;
    /**
     * 禁用时间
     */
    @Column(name = "forbidden_time")
    private Date forbiddenTime;

    /**
     * 取消禁用时间
     */
    @Column(name = "cancel_forbidden_time")
    private Date cancelForbiddenTime;
    /**
     * 电话
     */
    @Column(name = "mobile")
    private String mobile;
    /**
     * 邮箱
     */
    @Column(name = "email")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String email;
    @Column(name = "role_code")
    private Integer roleCode;

    /**
     * 是否默认密码
     */
    @Column(name = "is_default_pwd")
    private Boolean isDefaultPwd;

    /**
     * 最后一次密码更新时间
     */
    @Column(name = "pwd_update_time")
    private Date pwdUpdateTime;

    @Column(name = "resource")
    private Integer resource;

    /**
     * 是否开启双因子认证
     */
    @Column(name = "two_factor_check")
    private Byte twoFactorCheck;

    /**
     * Transient fields are excluded from the table mapping, so values set here never reach the
     * database.
     */
    @Transient
    private String bindName;//关联姓名

    @Transient
    private String bindTel;//绑定电话

    /**
     * The confirmation password lives only in memory and is never stored alongside password or
     * salt.
     */
    @Transient
    private String confirmPassword;

    /**
     * permissionList is a List and can hold duplicates, while permissionCodeList below is a Set
     * and cannot.
     */
    @Transient
    private List<String> permissionList;
    @Transient
    private List<String> roleList;

    //权限的数据范围
    @Transient
    private Integer dataScope;

    /**
     * Despite its name, permissionCodeList is a Set, so it holds no duplicate codes and does not
     * promise any order.
     */
    @Transient
    private Set<String> permissionCodeList;

    //半角用户名
    @Transient
    private String halfUsername;

    //全角用户名
    @Transient
    private String fullUsername;

}
