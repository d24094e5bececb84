/*
 * Maps one row of occupational_self_judge_record, a judgement that names the judging staff and
 * stores a result level and a judge status. It then holds one Byte column per assessed item, from
 * managerialSystem to govPunish. Each of those twenty-two item columns is independent, so adding
 * an item needs both a new field and a new table column. isValid is a Boolean wrapper, so callers
 * filtering on it meet three states: true, false and null.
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
@Table(name = "occupational_self_judge_record")
public class OccupationalSelfJudgeRecord implements Serializable {
    @Column(name = "judge_staff_info_id")
    private Long judgeStaffInfoId;
    @Column(name = "judge_staff_name")
    private String judgeStaffName;
    @Column(name = "result_level")
    private Byte resultLevel;
    @Column(name = "judge_status")
    private Byte judgeStatus;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_date")
    private Date createDate;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * Each item column from here down to govPunish is a Byte, so any code it stores must fit in
     * -128 to 127. Because it is a wrapper type, an item left unset stays null rather than zero.
     */
    @Column(name = "managerial_system")
    private Byte managerialSystem;
    @Column(name = "managerial_staff")
    private Byte managerialStaff;
    @Column(name = "situation_evaluation")
    private Byte situationEvaluation;
    @Column(name = "over_proof_situation")
    private Byte overProofSituation;
    @Column(name = "location_setup")
    private Byte locationSetup;
    private Byte caution;
    @Column(name = "three_same_time")
    private Byte threeSameTime;
    @Column(name = "contract_impart")
    private Byte contractImpart;
    @Column(name = "facilities_effective")
    private Byte facilitiesEffective;
    @Column(name = "protection_article")
    private Byte protectionArticle;
    @Column(name = "using_management")
    private Byte usingManagement;
    @Column(name = "principal_training")
    private Byte principalTraining;
    @Column(name = "worker_training")
    private Byte workerTraining;
    @Column(name = "up_off_guard_physical_exam")
    private Byte upOffGuardPhysicalExam;
    @Column(name = "wardship_record")
    private Byte wardshipRecord;
    @Column(name = "managerial_org")
    private Byte managerialOrg;
    @Column(name = "harmful_check")
    private Byte harmfulCheck;
    @Column(name = "proper_redistribution")
    private Byte properRedistribution;
    @Column(name = "project_application")
    private Byte projectApplication;
    @Column(name = "on_guard_physical_exam")
    private Byte onGuardPhysicalExam;
    @Column(name = "occupational_disease")
    private Byte occupationalDisease;
    @Column(name = "gov_punish")
    private Byte govPunish;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
