/*
 * A row of sms_send_manage keyed by id: sending settings per applying system, a maximum number and
 * recipient user types stored as one string.
 */
package cn.belrilia.modules.health.sms.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sms_send_manage")
public class SmsSendManage implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Byte applySystem;
    private Integer maxNum;
    private String toUserType;
    private Boolean isValid;
}
