/*
 * Maps a compliance_company_objection_apply row: an objection against one item code of a
 * compliance id for a cid, with type, status, compliance data text and extra conditions.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;

@Data
@Table(name = "compliance_company_objection_apply")
public class ComplianceCompanyObjectionApply implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long complianceId;
    private Long itemcodeId;
    private Integer type;
    private Integer status;
    private Long cid;
    /**
     * Java serialization of this row succeeds only if the Map assigned here is itself
     * serializable.
     */
    private Map<String, String> appendConditions;
    private String complianceData;
    private Date productionTime;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
