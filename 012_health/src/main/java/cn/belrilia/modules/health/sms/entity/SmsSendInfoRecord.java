/*
 * A row of sms_send_info_record, keyed by id, logging one change to a setting: the business record
 * and field that changed, the old and new values as text, and who made it when.
 */
package cn.belrilia.modules.health.sms.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "sms_send_info_record")
public class SmsSendInfoRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long regionId;
    private Byte applySystem;
    private Byte type;
    private Byte field;
    private Long businessId;
    private String oldValue;
    private String newValue;
    private Long createBy;
    private LocalDateTime createDate;
}
