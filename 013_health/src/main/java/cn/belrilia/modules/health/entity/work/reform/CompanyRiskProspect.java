package cn.belrilia.modules.health.entity.work.reform;

import com.baomidou.mybatisplus.annotation.TableLogic;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业分层落实整改清单
 */
@Data
@Accessors(chain = true)
@Table(name = "company_risk_prospect")
public class CompanyRiskProspect implements Serializable {

    /**
     * 主键id
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 企业名称用于显示
     */
    @Transient
    private String name;

    /**
     * 地市
     */
    @Transient
    private String companyAreaName;

    /**
     * 申报状态
     */
    @Column(name = "declare_status")
    private Byte declareStatus;

    /**
     * 职业健康体检点状态
     */
    @Column(name = "physical_examination_status")
    private Byte physicalExaminationStatus;

    /**
     * 体检点自然状态
     */
    @Column(name = "physical_examination_first_waring_time")
    private LocalDateTime physicalExaminationFirstWaringTime;

    /**
     * 公告牌点状态
     */
    @Column(name = "check_status")
    private Byte checkStatus;

    /**
     * 公告牌自然状态
     */
    @Column(name = "check_first_waring_time")
    private LocalDateTime checkFirstWaringTime;

    /**
     * 培训点状态
     */
    @Column(name = "training_status")
    private Byte trainingStatus;

    /**
     * 培训点自然状态
     */
    @Column(name = "training_first_waring_time")
    private LocalDateTime trainingFirstWaringTime;

    /**
     * 工程三同时统计点状态
     */
    @Column(name = "three_simultaneous_status")
    private Byte threeSimultaneousStatus;

    /**
     * 工程三同时状态切换排除不在点的
     */
    @Column(name = "three_simultaneous_all_status")
    private String threeSimultaneousAllStatus;

    /**
     * 三同时自然状态
     */
    @Column(name = "three_simultaneous_first_waring_time")
    private LocalDateTime threeSimultaneousFirstWaringTime;

    /**
     * 工作岗位防护用品点状态
     */
    @Column(name = "protect_equip_status")
    private Byte protectEquipStatus;

    /**
     * 防护用品自然状态
     */
    @Column(name = "protect_equip_first_waring_time")
    private LocalDateTime protectEquipFirstWaringTime;

    /**
     * 作业场所警示标记统计点状态
     */
    @Column(name = "warn_sign_status")
    private Byte warnSignStatus;

    /**
     * 警示标记自然状态
     */
    @Column(name = "warn_sign_status_first_waring_time")
    private LocalDateTime warnSignFirstWaringTime;

    /**
     * 健康管理档案点状态
     */
    @Column(name = "health_manage_files_status")
    private Byte healthManageFilesStatus;

    /**
     * 健康管理档案自然状态
     */
    @Column(name = "health_manage_files_first_waring_time")
    private LocalDateTime healthManageFilesFirstWaringTime;

    /**
     * 尘毒档案点数状态
     */
    @Column(name = "jjcb_status")
    private Byte jjcbStatus;

    /**
     * 尘毒档案总点数状态
     */
    @Column(name = "jjcb_all_status")
    private String jjcbAllStatus;

    /**
     * 噪声档案点数状态
     */
    @Column(name = "jjz_status")
    private Byte jjzStatus;

    /**
     * 噪声档案总点数状态
     */
    @Column(name = "jjz_all_status")
    private String jjzAllStatus;

    /**
     * 放射档案点数状态
     */
    @Column(name = "yszyb_status")
    private Byte yszybStatus;

    /**
     * 放射档案总点数状态
     */
    @Column(name = "yszyb_all_status")
    private String yszybAllStatus;

    /**
     * 个人剂量监测档案点状态
     */
    @Column(name = "person_dose_status")
    private Byte personDoseStatus;

    /**
     * 个人剂量总点
     */
    @Column(name = "person_dose_all_status")
    private String personDoseAllStatus;

    /**
     * 个人剂量自然状态
     */
    @Column(name = "person_dose_first_waring_time")
    private LocalDateTime personDoseFirstWaringTime;

    /**
     * 未解决的风险点数量
     */
    @Column(name = "unresolved_risk")
    private Integer unresolvedRisk;

    /**
     * 更新时间
     */
    @Column(name = "update_time")
    private LocalDateTime updateTime;

    /**
     * 数据是否有效
     */
    @Column(name = "is_valid")
    @TableLogic
    private Byte isValid;


    /**
     * 是否为错误数据
     */
    @Column(name = "is_error")
    private Byte error;
}
