/*
 * Maps one row of microcom_occupational_self_judge_v308, a scored self-assessment header. It holds
 * a report date, the judging organisation, a total score, result-level and status codes, audit
 * stamps and a validity flag. It has no @Transient collection, so its @Data equals and hashCode
 * cover only persisted columns.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "microcom_occupational_self_judge_v308")
public class MicroOccupationalSelfJudgeV308 implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "report_date")
    private Date reportDate;
    @Column(name = "judge_staff_org_id")
    private Long judgeStaffOrgId;
    @Column(name = "judge_staff_org_name")
    private String judgeStaffOrgName;
    /**
     * Holds whole numbers only, since a Long cannot keep the fractional part that a Double term
     * score may carry.
     */
    @Column(name = "total_score")
    private Long totalScore;
    @Column(name = "result_level")
    private Byte resultLevel;
    @Column(name = "judge_status")
    private Byte judgeStatus;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
    private String registrant;
    @Column(name = "company_name")
    private String companyName;
    /**
     * A text name kept beside the resultLevel code; nothing here derives one from the other, so a
     * caller that changes one must set both.
     */
    @Column(name = "result_level_name")
    private String resultLevelName;
    private Long cid;
    /**
     * A plain Long with no mapped relation, so this class neither loads nor checks the row it
     * refers to.
     */
    @Column(name = "self_risk_report_info_id")
    private Long selfRiskReportInfoId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "data_source")
    private Byte dataSource;
}
