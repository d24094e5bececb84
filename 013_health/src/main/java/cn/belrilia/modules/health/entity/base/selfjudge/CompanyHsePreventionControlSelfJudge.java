/*
 * Maps one company's self-assessment of its safety prevention and control mechanism to the
 * company_hse_prevention_control_self_judge table, one field per column. Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString. The name, report signer and phone fields
 * carry @Desensitization, so the sensitive-data framework masks them as a name or a mobile number.
 * The terms, registrant and isFirst fields are @Transient: they are not persisted and are filled
 * in per request, with isFirst starting as false on each new instance.
 */
package cn.belrilia.modules.health.entity.base.selfjudge;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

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

/**
    * 企业综合安全预防控制机制自评判
    */
@Data
@Table(name = "company_hse_prevention_control_self_judge")
public class CompanyHsePreventionControlSelfJudge implements Serializable {
    /**
     * Primary key. The IDENTITY strategy and the generator SQL expression are read by the
     * persistence layer that maps this class, so changing either changes how keys are assigned to
     * new rows.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * 台账年份
     */
    @Column(name = "cid_year")
    private String cidYear;

    /**
     * 企业名称
     */
    @Column(name = "company_name")
    private String companyName;

    /**
     * 自评判人员姓名
     */
    @Column(name = "self_staff_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;

    /**
     * 自评判时间
     */
    @Column(name = "self_time")
    private Date selfTime;

    /**
     * 自评判合作第三方机构
     */
    @Column(name = "third_org_id")
    private Long thirdOrgId;

    /**
     * 第三方机构名称
     */
    @Column(name = "third_org_name")
    private String thirdOrgName;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 企业人员数是否大于100
     */
    @Column(name = "staff_count_is_gt_hundred")
    private Byte staffCountIsGtHundred;

    /**
     * 数据来源
     */
    @Column(name = "data_source")
    private Byte dataSource;

    /**
     * 自评判等级
     */
    @Column(name = "judge_level")
    private Long judgeLevel;

    /**
     * 实际等级
     */
    @Column(name = "real_level")
    private Long realLevel;

    /**
     * 总分
     */
    @Column(name = "total_score")
    private String totalScore;

    private Long year;

    /**
     * 自评判来源
     */
    @Column(name = "self_from_year")
    private Byte selfFromYear;

    /**
     * 自评判的条款
     */
    @Transient
    private List<OccupationalSelfJudgeTermV308> terms;

    /**
     * 上报人
     */
    @Column(name = "report_staff")
    private String reportStaff;

    /**
     * 打回原因
     */
    @Column(name = "back_reason_detail")
    private String backReasonDetail;

    /**
     * 上报时间
     */
    @Column(name = "report_date")
    private Date reportDate;

    /**
     * 创建日期
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 更新日期
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 上报签字人
     */
    @Column(name = "report_sign_staff")
    @Desensitization(type = DesensitizationType.NAME)
    private String reportSignStaff;

    /**
     * 登记人
     */
    @Transient
    private String registrant;

    /**
     * 联系电话
     */
    @Column(name = "phone_number")
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String phoneNumber;

    /**
     * 是否第一次填写自评判
     */
    @Transient
    private Boolean isFirst = false;

    /**
     * 来源
     */
    @Column(name = "source_id")
    private Long sourceId;

    /**
     * 打标状态
     */
    @Column(name = "table_flag")
    private Byte tableFlag;

    private static final long serialVersionUID = 1L;
}
