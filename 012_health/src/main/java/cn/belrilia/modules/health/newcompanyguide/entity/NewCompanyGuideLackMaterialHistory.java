/*
 * Maps one row of new_company_guide_lack_material_history, with the same status, reason, time and
 * evidence fields as NewCompanyGuideLackMaterial, linked through lackMaterialId.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "new_company_guide_lack_material_history")
public class NewCompanyGuideLackMaterialHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long lackMaterialId;
    private Byte status;
    private String reportReason;
    private String backReason;
    private LocalDateTime submitTime;
    private LocalDateTime auditTime;
    private Long evidence;
    private Long createBy;
    private LocalDateTime createDate;
    /**
     * Spelled updatedBy here but updateBy on NewCompanyGuideLackMaterial, so name-based property
     * copying from that entity leaves this field null.
     */
    private Long updatedBy;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
