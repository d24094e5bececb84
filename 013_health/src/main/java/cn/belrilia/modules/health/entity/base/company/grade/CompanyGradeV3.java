/*
 * Holds one company's grading record, keyed by cid, with Lombok generating accessors, equals,
 * hashCode and toString. Fields marked @Transient are left out of JPA persistence, so they carry
 * computed or request-time values. The three per-stage check states and checkState start at 3.
 * addTag builds the tag set on demand, and auditGradeInfo either passes a record through or strips
 * it down, depending on those check states.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serial;
import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyGradeV3 implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Transient
    private Long areaId;
    @Transient
    private Long industryCategory;
    /**
     * 行業毒害程度，可有可無，有的話請填入下列值之一  -1 無 0 無毒無害 1 輕度 4 中度 8 重度
     */
    @Transient
    private String induHarmLevel;
    /**
     * 從A到K共11个分級，修改異常等級時需要修改對應化學品等級
     * -1 未知 0 無危害 1 A 2 B 3 C 4 D 5 E 6 F  7 G 8 H 9 I 10 J 11 K
     * 當公司等級為0，即無需進行評估的公司時，等級來源為無需評估 即當前公司與水務無交集，不需要評估
     */
    private Integer grade;

    /**
     * 等级来源 0 未知 1 根据风险项目 2 根据风险因素  10 根据职业病匹配  -404 默认低风险，未做评估时的默认数据，如果有等级，不会再次返回
     */
    @Transient
    private Integer gradeSource = 0;

    /**
     * 是否被经营单位识别最终企业涉及C类 若识别，等級強制F級以上， 不识别，等級不受影响
     */
    private boolean isIdentifiedClassc = false;
    /**
     * 根治排查等級,鑒定水務排查情況,
     */
    private Integer induGrade;

    /**
     * 用户手动调整等级
     */
    private Integer realGrade;
    /**
     * 1 会员判断。 2 老会员，但是为了用户体验强制设置等级
     */
    @Transient
    private Integer realGradeSource;

    /**
     * 等級更新時間，當realGrade值发生变化时更新
     */
    private LocalDateTime gradeTime;

    /**
     * 评估追加职业病危害因素种类:
     */
    private Integer addOccNum;
    private Long selfId;
    /**
     * -1 分级流程选表时异常 1 风险项目选表 2 风险因素选表 10 根据职业病匹配 选表
     */
    @Transient
    private Integer tableType = 1;
    /**
     * Only riskId is persisted; riskId1 and riskId2 are transient and never stored with the row.
     */
    private Long riskId;
    @Transient
    private Long riskId1;
    @Transient
    private Long riskId2;
    private Long evaluateId;
    private Integer judgeLevel;
    /**
     * 用户修改征求意见之后的判定等级
     */
    @Transient
    private Integer realJudgeLevel;
    private Integer riskLevel;
    private Integer riskClassify;
    @Transient
    private Integer lastCheckedGradeLevel;
    /**
     * v2评估时 确认企业有没有涉及C类职业病危害。和riskType改为对应关系
     * 若为自主排查、专家检查  0 没有 复杂项目 0否，1是;   若为入门排查企业0 没有，1涉及职业病危害因素的自由裁量，2涉及重要职业病危害C的强制要求 ；二者取其一
     */
    private Integer occType;
    @Transient
    private Integer occTypeSource;
    /**
     * 评估类型(0 企业管理员评估 1 前台人员评估 2 专家评估 3 潜在用户 4 维保用戶 5 會員登陸)
     */
    private Integer evaluateType = 1;
    private Integer riskType;
    /**
     * 是否重点检查
     */
    private Integer importantCheck;
    private Long createBy;
    private LocalDateTime createDate;
    private Long updateBy;
    private LocalDateTime updateDate;
    /**
     * 是否有效 1 有效 0 無效
     */
    private Integer isValid;
    @Transient
    private Integer punishNum;

    @Transient
    private Integer pickupCount;

    @Transient
    private Integer pickupCountSource;

    @Transient
    private Integer belongType;

    /**
     * These three default to 3 (pending under the checkState legend), so a freshly built record
     * never passes the all-1 test in auditGradeInfo.
     */
    private Integer evaluateCheckState = 3;
    private Integer jugdeCheckState = 3;
    private Integer riskCheckState = 3;

    /**
     * 1 通过核查  2 异議處理 3 待处理  4 评估等级征求意见 5 判定等级征求意见6 风险等级征求意见 7 评估等级归档8 判定等级归档9 风险等级归档
     */
    private Integer checkState = 3;


    private Date riskUpdateDate;
    private Date jugdeUpdateDate;
    private Date evaluateUpdateDate;

    private Boolean riskHasUpdate;

    /**
     * 申报申请后改变不重置
     */
    @Deprecated
    private Boolean judgeHasUpdate;

    @Transient
    private Boolean isDecCurrentYear;

    @Transient
    private Boolean isDecOld;

    // 员工信息变化原因
    @Transient
    private String changeReason;

    @Transient
    private Byte isBest;

    @Transient
    private Integer companyType;

    /**
     * 重点排查企业 1 判定为重点排查， 0 正常企业
     */
    private Boolean isGovern;
    @Transient
    private Boolean isSupervise;

    @Transient
    private Boolean isCompliance;
    @Transient
    private Integer creditSupervise;

    @Transient
    private String creditSuperviseSource;

    @Transient
    private Set<Integer> tagSet;
    /**
     * 前台是否可见伤亡人数
     */
    @Transient
    private Integer isShowVictims;

    /**
     * Sets only cid; every other field keeps its declared default, e.g. gradeSource 0, tableType
     * 1, evaluateType 1 and check states 3.
     */
    public CompanyGradeV3(Long cid) {
        this.cid = cid;
    }

    public void addTag(Integer tag) {
        // tagSet starts null after either constructor, so it is created here on first use;
        // duplicates collapse because it is a Set.
        if (tagSet == null) {
            tagSet = new HashSet<>();
        }
        this.getTagSet().add(tag);
    }

    /**
     * 审核分级信息  三等全部为通过核查状态时直接返回，反之重置不可用字段
     * @param companyGradeV3 cgv3
     * @return cgv3
     */
    public static CompanyGradeV3 auditGradeInfo(CompanyGradeV3 companyGradeV3) {
        // A null input is returned as null, so callers must still handle null.
        if (companyGradeV3 == null) {
            return companyGradeV3;
        }
        // Objects.equals against the boxed 1 treats a null state as not passed instead of throwing
        // on unboxing. For example, states 1, 1, 3 fall through to the reduced copy.
        if(Objects.equals(Integer.valueOf(1),companyGradeV3.getEvaluateCheckState())
                && Objects.equals(Integer.valueOf(1),companyGradeV3.getJugdeCheckState())
                && Objects.equals(Integer.valueOf(1),companyGradeV3.getRiskCheckState())){
            return companyGradeV3;
        }
        // The copy starts from the no-args defaults, so its check states are 3 again and fields
        // such as realGrade, judgeLevel, riskLevel and tagSet come back null.
        CompanyGradeV3 temp = new CompanyGradeV3();
        temp.setId(companyGradeV3.getId());
        temp.setCid(companyGradeV3.getCid());

        // Only id, cid, grade and occType survive an unaudited record; every other value from the
        // input is discarded.
        temp.setGrade(companyGradeV3.getGrade());
        temp.setOccType(companyGradeV3.getOccType());
        return temp;
    }
}
