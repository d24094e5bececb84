package cn.belrilia.modules.health.entity.work.thirdtime;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "ts_project_simple")
public class TsProjectSimple implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "missing_item")
    private Byte missingItem;

    @Column(name = "project_finish_time")
    private Date projectFinishTime;

    private Byte status;

    @Column(name = "eval_state")
    private Byte evalState;

    @Column(name = "design_state")
    private Byte designState;

    @Column(name = "control_state")
    private Byte controlState;

    @Column(name = "eval_evidence_id1")
    private String evalEvidenceId1;

    @Column(name = "eval_evidence_id2")
    private String evalEvidenceId2;

    @Column(name = "design_evidence_id")
    private String designEvidenceId;

    @Column(name = "control_evidence_id1")
    private String controlEvidenceId1;

    @Column(name = "control_evidence_id2")
    private String controlEvidenceId2;

    @Column(name = "data_source")
    private Byte dataSource;

    @Column(name = "project_name")
    private String projectName;

    @Column(name = "new_company_guide_related")
    private Byte newCompanyGuideRelated;

    @Column(name = "is_valid")
    private Boolean isValid;
}
