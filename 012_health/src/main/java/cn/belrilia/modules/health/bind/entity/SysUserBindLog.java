/*
 * Row of sys_user_bind_log recording one binding request for a user and cid: phone, name, source
 * system, type, audit state and evidence id, with creator, updater and validity.
 */
package cn.belrilia.modules.health.bind.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_user_bind_log")
public class SysUserBindLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long userId;
    private Long cid;
    private Integer auditState;
    private String bindName;
    private Integer systemSource;
    private String bindTel;
    private Integer type;
    private Long evidenceId;
    private Long createBy;
    private Long updateBy;
    private Boolean isValid;
}
