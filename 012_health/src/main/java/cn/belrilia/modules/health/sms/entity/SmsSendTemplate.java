/*
 * A row of sms_send_template keyed by id: template text for an applying system, held here as a
 * String rather than the Byte used in other SMS records, with type and timestamps.
 */
package cn.belrilia.modules.health.sms.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Table(name = "sms_send_template")
public class SmsSendTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String template;
    private String applySystem;
    private Integer type;
    private LocalDateTime createDate;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
