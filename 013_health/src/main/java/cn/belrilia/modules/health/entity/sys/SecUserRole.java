/*
 * Maps sec_user_role join rows, each giving one system user one role within a cid, with a validity
 * flag and create and update author and date.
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
@Table(name = "sec_user_role")
public class SecUserRole implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "sec_role_id")
    private Long secRoleId;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    /**
     * sysUserId and secRoleId together name the assignment, and each row holds a single role id,
     * so a user with several roles needs one row per role.
     */
    @Column(name = "sys_user_id")
    private Long sysUserId;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_by")
    private Long createBy;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
