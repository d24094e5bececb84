package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_user_login")
public class SysUserLogin implements Serializable {
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "platform_is_manger")
    private Boolean platformIsManger;
    @Column(name = "user_id")
    private Long userId;

    private static final long serialVersionUID = 1L;
}
