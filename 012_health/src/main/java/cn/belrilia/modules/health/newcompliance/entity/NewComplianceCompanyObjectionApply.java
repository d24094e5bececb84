/*
 * Maps one row of new_compliance_company_objection_apply: an objection by a cid on a complianceId
 * and itemcodeId, with status, type, compliance data, production time and a String map of
 * conditions.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;

@Data
@Table(name = "new_compliance_company_objection_apply")
public class NewComplianceCompanyObjectionApply implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * NewComplianceObjectionStatusEnum.getValue names keys 1 to 4 of this Integer and returns null
     * for null or any other value.
     */
    private Integer status;
    private Integer type;
    private Long complianceId;
    private Map<String, String> appendConditions;
    private Long itemcodeId;
    private String complianceData;
    private Date productionTime;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
