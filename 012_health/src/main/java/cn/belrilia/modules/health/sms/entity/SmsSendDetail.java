/*
 * A row of sms_send_detail keyed by id: one recipient company (cid) of a send, with the
 * recipient's name and phone, status, rule and choice flags, and LocalDateTime audit stamps.
 */
package cn.belrilia.modules.health.sms.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "sms_send_detail")
public class SmsSendDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Long sendId;
    /**
     * Success and failure counts are stored separately; neither is derived from the other here.
     */
    private Integer successCount;
    private Boolean hasRisk;
    private Byte status;
    private Boolean hasChoose;
    private String toUserName;
    private String toUserPhone;
    private Integer failCount;
    private Byte sendRule;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
