package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode cover every field, including the transient ones and
 * tagSet.
 */
@Data
@Table(name = "microcom_company_grade_v3")
public class MicroCompanyGradeV3 implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * 所属地区 网格id
     */
    @Transient
    private Long areaId;

    /**
     *  所属行业code
     */
    @Transient
    private Long industryCategory;

    /**
     *  所属行业职业病危害级别（0 一般，1 较重，2严重）
     */
    @Transient
    private String induHarmLevel;


    /**
     *  最终企业分级（取值为实际分级）
     */
    private Integer grade;

    /**
     *  1-实际分级判定 2-行业下限 3-行业分级上限
     */
    @Transient
    private Integer gradeSource = 0;

    @Transient
    private Integer realGradeSource; // 最终分级的判定方法

    /**
     *  是否是识别的C类
     */
    private boolean isIdentifiedClassc = false;

    /**
     *  最低上限
     */
    private Integer induGrade;

    /**
     *  实际企业分级
     */
    private Integer realGrade;

    /**
     *  企业分级时间（主要用来记录历史最近时间数据）
     */
    private LocalDateTime gradeTime;

    /**
     *  新增职业病危害因素数（主要用来记录历史最近时间数据）
     */
    private Integer addOccNum;

    private Long selfId;

    /**
     * 风险辨识的类型 1:评估
     */
    @Transient
    private Integer tableType = 1;

    /**
     *  风险辨识表id
     */
    private Long riskId;
    @Transient
    private Long riskId1;
    @Transient
    private Long riskId2;

    /**
     * 评估方案表id
     */
    private Long evaluateId;

    /**
     *  职业病危害因素判定等级
     *  注意仅表示到C（或B类高风险）
     * {@link cn.belrilia.modules.health.common.constans.EvaluateLevelEnum}
     */
    private Integer judgeLevel;
    /**
     *  实际职业病危害因素判定等级
     */
    @Transient
    private Integer realJudgeLevel;

    /**
     *  危险等级（风险分级）
     *  注意风险分值越大 危险性越小
     * {@link cn.belrilia.modules.health.common.constans.RiskLevelEnum}
     */
    private Integer riskLevel;

    /**
     *  风险分类
     * {@link cn.belrilia.modules.health.common.constans.RiskClassifyTypeEnum}
     */
    private Integer riskClassify;

    /**
     * 最近检查中的计算的等级
     */
    @Transient
    private Integer lastCheckedGradeLevel;

    /**
     * 企业类型 最终判定类型（后续核对提取的允许修改）取值为实际类型
     * {@link cn.belrilia.modules.health.common.constans.OccTypeEnum}
     */
    private Integer occType;
    /**
     * 1-实际分类判定 2-行业实际分类判定
     */
    @Transient
    private Integer occTypeSource;

    /**
     * 1:自行判定 2:自行填报
     */
    private Integer evaluateType = 1;

    /**
     *  风险类型 1-基础 2-完善 3-提升
     * {@link cn.belrilia.modules.health.common.constans.RiskTypeEnum}
     */
    private Integer riskType;

    /**
     *  是否重点绩效考核
     *  1是 2否
     */
    private Integer importantCheck;

    private Long createBy;

    private LocalDateTime createDate;

    private Long updateBy;

    private LocalDateTime updateDate;

    private Integer isValid;

    /**
     * 当前年份处罚数量
     */
    @Transient
    private Integer punishNum;

    /**
     * 是否抽中检查标志 （后续根据规则修改）
     */
    @Transient
    private Integer pickupCount;
    @Transient
    private Integer pickupCountSource; // 1-负面数据库抽取 2-灾害概率抽取 3-接触人数抽取

    /**
     * 本类型 1-真实的评估中心维护的企业数据 2-微工单新增（同意以后移入评估中心） 3-操作平台 临时调查的企业数据
     */
    @Transient
    private Integer belongType;

    /**
     * 评估审核状态 0-不需修改 1-通过 2- 退回 3-待审核（默认）
     * 暂时修改这些 未来可能完善审核流程后在这里添加
     */
    private Integer evaluateCheckState = 3;
    /**
     * Like evaluateCheckState, this starts at 3, so a freshly built record is never returned whole
     * by auditGradeInfo until all three states are set to 1.
     */
    private Integer jugdeCheckState = 3;
    private Integer riskCheckState = 3;
    /**
     * Nothing in this class keeps this in step with the three states above; it must be set
     * explicitly.
     */
    private Integer checkState = 3; //这个暂时是随上面3个的内容 如果都是1 则应该是1  （上面3个都是无法修改的）之后拓展 他会追加审核流程

    /**
     * 风险修订时间
     */
    private Date riskUpdateDate;
    /**
     * 职业病危害修订时间
     */
    private Date jugdeUpdateDate;
    /**
     * 评估修订时间
     */
    private Date evaluateUpdateDate;

    /**
     * 更新标记 0无更新 1-更新
     * 原来只有更新和无更新两个备注 现在更新时间统一后，这个功能本质是存在风险库和分级表两张表，他们的结果可能出现不统一的情况，就作出的修改提示（有更新）
     * 他这里有一堆隐藏风险 比如那个riskId已经作废（比如一个企业换了多次行业 等等） 就需要优化（这个放在之后）
     */
    private Boolean riskHasUpdate;
    /**
     * Kept only as a flag beside riskHasUpdate; new logic should not rely on it.
     */
    @Deprecated
    private Boolean judgeHasUpdate;

    /**
     * 看是否当前年份创建 方便一些区分状态 用于验证是否有职业病判定
     */
    @Transient
    private Boolean isDecCurrentYear;

    /**
     * 看是否老数据 用于分级的提醒判定值 还有用于预估风险的修改提示
     */
    @Transient
    private Boolean isDecOld;

    /**
     * 更新变更的原因
     */
    @Transient
    private String changeReason;

    /**
     * 是否是当前最优的分级 还是总的调查数据
     */
    @Transient
    private Byte isBest;

    /**
     * 以下暂有
     */
    @Transient
    private Integer companyType; //企业分类 1重点用人单位 2C类 3B类 4D类 （详解查看 {@link CompanyClassifyEnum}

    /**
     * 委托的服务
     */
    private Boolean isGovern; //是否签订治理服务协议
    @Transient
    private Boolean isSupervise; //是否签订督导服务协议
    @Transient
    private Boolean isCompliance; //是否签订合规服务协议

    /**
     * 信用修复相关
     */
    @Transient
    private Integer creditSupervise; // -1 无操作 1 信用监督评价扣分 0 信用修复正常返还值
    @Transient
    private String creditSuperviseSource;
    @Transient
    private Integer isShowVictims; // 是否隐藏被侵害劳动者数量 1 不隐藏 2 隐藏
    @Transient
    private Set<Integer> tagSet;

    /**
     * 对外使用的分级数据 三项审核都通过时返回原对象 否则只返回部分字段
     */
    public static MicroCompanyGradeV3 auditGradeInfo(MicroCompanyGradeV3 companyGradeV3) {
        if (companyGradeV3 != null) {// 都审核通过不影响对外
            // Only an exact 1 in all three states counts as approved; a null or any other value
            // sends the record down the trimmed path. checkState is never consulted here.
            if (Objects.equals(Integer.valueOf(1), companyGradeV3.getEvaluateCheckState()) && Objects.equals(Integer.valueOf(1), companyGradeV3.getJugdeCheckState()) && Objects.equals(Integer.valueOf(1), companyGradeV3.getRiskCheckState())) {
                return companyGradeV3;
            }
            //创建新对象 表示未经审核的分级数据 （仅有 id cid 审核分级 审核类别 来自用户提交修改）
            MicroCompanyGradeV3 temp = new MicroCompanyGradeV3();
            temp.setId(companyGradeV3.getId());
            temp.setCid(companyGradeV3.getCid());
            temp.setGrade(companyGradeV3.getGrade());
            temp.setOccType(companyGradeV3.getOccType());
            return temp;
        }
        // A null argument comes back as null.
        return companyGradeV3;
    }

    public MicroCompanyGradeV3() {
    }

    /**
     * Only cid is set; every other field keeps its declared initializer, such as the check states
     * of 3.
     */
    public MicroCompanyGradeV3(Long cid) {
        this.cid = cid;
    }

    /**
     * Creates tagSet on first use, so a record with no tags keeps tagSet null rather than holding
     * an empty set.
     */
    public void addTag(Integer tag) {
        if (this.tagSet == null) {
            this.tagSet = new HashSet<>();
        }
        // Because tagSet is a set, adding the same tag twice leaves a single entry.
        this.getTagSet().add(tag);
    }

}
