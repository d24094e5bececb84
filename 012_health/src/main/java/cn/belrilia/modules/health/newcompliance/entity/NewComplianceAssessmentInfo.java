/*
 * Maps one row of new_compliance_assessment_info: a named entry with a Long companyNum and a
 * last-update date, plus updater fields.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_compliance_assessment_info")
public class NewComplianceAssessmentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long companyNum;
    private String name;
    private Date lastUpdateDate;
    private Long createBy;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
