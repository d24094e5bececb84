/*
 * Maps a compliance_score_change_record row: a status and the compliance score for one compliance
 * id at an update time.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliance_score_change_record")
public class ComplianceScoreChangeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer status;
    private Long complianceId;
    /**
     * Exact BigDecimal here; ComplianceScoreChangeRecordVo carries the score as a String.
     */
    private BigDecimal complianceScore;
    private Date updateDate;
}
