/*
 * Maps one row of ts_project_simple as a flat project record. It holds the name, code, times,
 * status and close and finish flags, plus three stage states (eval, design, control), each with
 * evidence id strings and an _old copy. It also holds organisations and finish times for two
 * harmEval slots, a design and two conEval slots. The evidence columns are strings. The transient
 * SysFileModel fields give callers a place to put the matching loaded files, and none of them is
 * stored.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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

    /**
     * evalEvidenceId1 and 2, designEvidenceId and controlEvidenceId1 and 2 are stored as strings.
     * Each has a transient SysFileModel partner below (evalEvidenceFile1 and so on) that is not
     * persisted.
     */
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

    @Column(name = "project_time")
    private Date projectTime;

    private String reason;

    @Column(name = "project_code")
    private String projectCode;

    @Column(name = "is_close")
    private Boolean isClose;

    @Column(name = "scale_content")
    private String scaleContent;

    @Column(name = "key_factory_id")
    private Long keyFactoryId;

    private String remark;

    /**
     * The _old columns are separate Byte columns beside evalState, designState and controlState.
     * This class never copies between them, so code that updates a state must set the matching old
     * value itself if it needs one.
     */
    @Column(name = "eval_state_old")
    private Byte evalStateOld;

    @Column(name = "design_state_old")
    private Byte designStateOld;

    @Column(name = "control_state_old")
    private Byte controlStateOld;

    private Long commitment;

    private String evidence;

    /**
     * evidenceFileJsonString is plain text, while the transient evidenceFileList holds
     * SysFileModel objects, and nothing in this class converts between the two.
     */
    @Column(name = "evidence_file_json_string")
    private String evidenceFileJsonString;

    @Column(name = "is_finish")
    private Boolean isFinish;

    /**
     * Each numbered harmEval and conEval slot stores an org id, an org name and a finish time. The
     * design slot stores only an org id and a time, with its name kept in the transient
     * designOrgName.
     */
    @Column(name = "harm_eval_org_id1")
    private Long harmEvalOrgId1;

    @Column(name = "harm_eval_org_name1")
    private String harmEvalOrgName1;

    @Column(name = "harm_eval_finish_time1")
    private Date harmEvalFinishTime1;

    @Column(name = "harm_eval_org_id2")
    private Long harmEvalOrgId2;

    @Column(name = "harm_eval_org_name2")
    private String harmEvalOrgName2;

    @Column(name = "harm_eval_finish_time2")
    private Date harmEvalFinishTime2;

    @Column(name = "design_org_id")
    private Long designOrgId;

    @Column(name = "design_finish_time")
    private Date designFinishTime;

    @Column(name = "con_eval_org_id1")
    private Long conEvalOrgId1;

    @Column(name = "con_eval_org_name1")
    private String conEvalOrgName1;

    @Column(name = "con_finish_time1")
    private Date conFinishTime1;

    @Column(name = "risk_type")
    private Byte riskType;

    @Column(name = "con_eval_org_id2")
    private Long conEvalOrgId2;

    @Column(name = "con_eval_org_name2")
    private String conEvalOrgName2;

    @Column(name = "con_finish_time2")
    private Date conFinishTime2;

    @Column(name = "new_company_guide_related")
    private Byte newCompanyGuideRelated;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private List<SysFileModel> evidenceFileList;

    @Transient
    private SysFileModel evalEvidenceFile1;

    @Transient
    private SysFileModel evalEvidenceFile2;

    @Transient
    private SysFileModel designEvidenceFile;

    @Transient
    private SysFileModel controlEvidenceFile1;

    @Transient
    private SysFileModel controlEvidenceFile2;

    /**
     * file is a single transient SysFileModel, kept apart from the evidence fields and never
     * stored.
     */
    @Transient
    private SysFileModel file;

    @Transient
    private String designOrgName;
}
