/*
 * A row of sms_send keyed by id: one send with its status code, template id and number of
 * companies.
 */
package cn.belrilia.modules.health.sms.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sms_send")
public class SmsSend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Byte status;
    private Long templateId;
    private Integer companyNum;
    private Boolean isValid;
}
