/*
 * Maps one row of new_company_guide_lack_material: a lacking-material item for a cid and project,
 * with lack type, status, report and back reasons, an evidence id, and submit and audit times.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so a row can be built as new
 * NewCompanyGuideLackMaterial().setCid(1L).setStatus((byte) 0).
 */
@Data
@Accessors(chain = true)
@Table(name = "new_company_guide_lack_material")
public class NewCompanyGuideLackMaterial implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Byte lackType;
    private Byte status;
    private Long projectId;
    private String backReason;
    private LocalDateTime auditTime;
    private String reportReason;
    private Long evidence;
    private LocalDateTime submitTime;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    private Boolean isValid;
}
