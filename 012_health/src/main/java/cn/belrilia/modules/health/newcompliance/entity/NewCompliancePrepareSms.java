/*
 * Maps one row of new_compliance_prepare_sms: a Byte send status for one complianceId, with dates
 * and isValid.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_prepare_sms")
public class NewCompliancePrepareSms implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long complianceId;
    private Byte sendStatus;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
