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
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "managerial_system")
    private String managerialSystem;
    @Column(name = "managerial_staff")
    private String managerialStaff;
    @Column(name = "situation_evaluation")
    private String situationEvaluation;
    @Column(name = "over_proof_situation")
    private String overProofSituation;
    @Column(name = "location_setup")
    private String locationSetup;
    private String caution;
    @Column(name = "three_same_time")
    private Date threeSameTime;
    @Column(name = "contract_impart")
    private String contractImpart;
    @Column(name = "facilities_effective")
    private String facilitiesEffective;
    @Column(name = "protection_article")
    private String protectionArticle;
    @Column(name = "using_management")
    private String usingManagement;
    @Column(name = "principal_training")
    private String principalTraining;
    @Column(name = "worker_training")
    private String workerTraining;
    @Column(name = "up_off_guard_physical_exam")
    private String upOffGuardPhysicalExam;
    @Column(name = "wardship_record")
    private String wardshipRecord;
    @Column(name = "managerial_org")
    private String managerialOrg;
    @Column(name = "harmful_check")
    private String harmfulCheck;
    @Column(name = "proper_redistribution")
    private String properRedistribution;
    @Column(name = "project_application")
    private String projectApplication;
    @Column(name = "on_guard_physical_exam")
    private String onGuardPhysicalExam;
    @Column(name = "occupational_disease")
    private String occupationalDisease;
    @Column(name = "gov_punish")
    private String govPunish;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
