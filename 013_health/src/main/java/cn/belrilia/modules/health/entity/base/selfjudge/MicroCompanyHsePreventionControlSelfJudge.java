/*
 * Maps one row of the prevention-and-control enterprise self-assessment table to a plain Java
 * object, with Lombok @Data generating getters, setters, equals, hashCode and toString over every
 * instance field. Most fields map to columns, either by explicit @Column names or by matching
 * field names (cid, status, year). The three @Transient fields (terms, registrant, isFirst) are
 * carried only in memory: they hold the issued assessment line items, the filler's display info
 * and a batch-rating flag. These are filled or read by service code rather than by the table
 * mapping. Fields marked @Desensitization (the two person names and the phone number) are tagged
 * for masking by the framework's NAME or MOBILE_PHONE rule, while the stored value stays as set.
 * The class implements Serializable so instances, including the transient list, can be passed
 * through Java serialization.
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
 * 防控体系企业自评表
 */
@Data
@Table(name = "microcom_company_hse_prevention_control_self_judge")
public class MicroCompanyHsePreventionControlSelfJudge implements Serializable {

    /**
     * The primary key uses GenerationType.IDENTITY, so its value is expected from the database on
     * insert rather than set by callers. The generator attribute holds an SQL expression that
     * keeps the rightmost 19 characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * 企业id
     */
    private Long cid;
    /**
     * 企业id + 年度
     */
    @Column(name = "cid_year")
    private String cidYear;
    /**
     * 企业名称
     */
    @Column(name = "company_name")
    private String companyName;
    /**
     * 自评员
     */
    @Column(name = "self_staff_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;
    /**
     * 自评时间
     */
    @Column(name = "self_time")
    private Date selfTime;
    /**
     * 服务机构id
     */
    @Column(name = "third_org_id")
    private Long thirdOrgId;
    /**
     * 服务机构
     */
    @Column(name = "third_org_name")
    private String thirdOrgName;
    /**
     * 状态: 0: 已保存;; 1 待审核; 2 审核通过; 3 审核不通过;
     */
    private Byte status;
    /**
     * 企业人数是否大于100
     */
    @Column(name = "staff_count_is_gt_hundred")
    private Byte staffCountIsGtHundred;
    /**
     * 数据来源： 0: 自查阶段; 1: 发布阶段; 2: 评估阶段;
     */
    @Column(name = "data_source")
    private Byte dataSource;
    /**
     * 自评等级：存专家评级的级别
     */
    @Column(name = "judge_level")
    private Long judgeLevel;
    /**
     * 实际等级：因为围栏规则，有可能和专家评级不同
     */
    @Column(name = "real_level")
    private Long realLevel;
    /**
     * 总评分
     */
    @Column(name = "total_score")
    private String totalScore;
    /**
     * 年度
     */
    private Long year;
    /**
     * 自评年度，第一年1，第二年2，第三年3
     */
    @Column(name = "self_from_year")
    private Byte selfFromYear;
    /**
     * 下发自评表明细
     */
    @Transient
    private List<MicroOccupationalSelfJudgeTermV308> terms;
    /**
     * 填报人
     */
    @Column(name = "report_staff")
    private String reportStaff;
    /**
     * 回退原因具体内容
     */
    @Column(name = "back_reason_detail")
    private String backReasonDetail;
    /**
     * 填报日期
     */
    @Column(name = "report_date")
    private Date reportDate;
    /**
     * 录入日期
     */
    @Column(name = "create_date")
    private Date createDate;
    /**
     * 0: 无效; 1: 有效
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
     * 签字人
     */
    @Column(name = "report_sign_staff")
    @Desensitization(type = DesensitizationType.NAME)
    private String reportSignStaff;
    /**
     * 填报人信息
     */
    @Transient
    private String registrant;
    /**
     * 填报人联系方式
     */
    @Column(name = "phone_number")
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String phoneNumber;
    /**
     * 是否第一次(批量专家评级的时候，此字段设为true，用来区分是否选择调查问卷)
     */
    @Transient
    private Boolean isFirst = false;
    /**
     * 绑定的表id
     */
    @Column(name = "source_id")
    private Long sourceId;
    /**
     * 选择创建自评表时使用的表格类型  1为职业卫生 2为防控体系
     */
    @Column(name = "table_flag")
    private Byte tableFlag;
    /**
     * Pinning the version at 1L keeps previously serialized instances readable after recompiling,
     * as long as the field layout stays compatible. Being static, it is neither a Lombok property
     * nor a mapped column.
     */
    private static final long serialVersionUID = 1L;
}
