/*
 * Row of sys_user_bind tying a phone number and a name to a user and a company cid, with a source
 * system code, creator, update time and validity flag.
 */
package cn.belrilia.modules.health.bind.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_user_bind")
public class SysUserBind implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String bindTel;
    private String bindName;
    private Long userId;
    private Long cid;
    private Integer systemSource;
    /** 1 when the bound phone is marked for attention (toFocusPhone), as sys_user_bind.is_focus. */
    private Byte isFocus;
    private Long createBy;
    private Date updateDate;
    private Boolean isValid;
}
