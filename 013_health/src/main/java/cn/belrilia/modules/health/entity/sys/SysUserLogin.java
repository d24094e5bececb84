/*
 * Row of table sys_user_login that links a userId and a token to a platformUserId and a
 * platformIsManger flag within a cid, with an isValid flag.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_user_login")
public class SysUserLogin implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "platform_is_manger")
    private Boolean platformIsManger;
    @Column(name = "user_id")
    private Long userId;
    private String token;
    @Column(name = "platform_user_id")
    private Long platformUserId;

    private static final long serialVersionUID = 1L;
}
