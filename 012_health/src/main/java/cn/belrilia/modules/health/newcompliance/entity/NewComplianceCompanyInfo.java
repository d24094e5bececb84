/*
 * Holds one company's occupational-health compliance record: evaluator and manager contacts, grade
 * and risk levels, score, compliance status, exclusion details, the dates that drive deadlines and
 * expiry, and audit fields. Lombok generates accessors, equals/hashCode, toString, a builder and
 * both constructors. Fields marked @Transient are left out of persistence, and labels is a
 * comma-separated string that getLabelList turns into integers.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import cn.belrilia.common.util.StringUtils;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description //企业合规情况实体类
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NewComplianceCompanyInfo implements Serializable {
    /**
     * Primary key of the record.
     */
    @Id
    private Long id;
    private Long cid;//公司cid
    private String evaluaterName;//评估人姓名
    private String evaluaterTel;//评估人手机号
    private String companyManager;//企业负责人
    private String companyManagerDuty;//企业负责人（职务）
    private String occManagerName;//职业病防治专管负责人
    private String occManagerDuty;//职业病防治专管负责人（职务）
    private Integer gradeLevel;//企业级别
    private Integer riskLevel;//职业病危害等级
    private BigDecimal complianceScore;//合规评分
    private String acceptanceFileIds;//职业病评价资料
    private Boolean firstTimeInPromisepage;//是否第一次进入承诺书
    private Integer status;//合规标识状态
    @Builder.Default
    private Boolean isOut=false;//是否剔除
    private Date outDate;//剔除时间
    private Integer isOutReason;//剔除原因
    private Date qualifyDate;//合规标识有效时间
    private Integer qualifyExpired;//合规标识过期时限
    private Date basicQualifyDate;//被标上终止合规标识或过渡期延长合规标识的基础合规信息生效时间
    private Date reformOutDowndate;//限期整改剔除日期
    private Date firstPromiseDate;//第一次承诺日期
    private Date reformRemainDate;//停止生产限期整改时限
    private Date noDefusedRiskOutdate;//未消除风险剔除日期
    private Date lastExitQualifyDate;//退出系统合规上次标识有效时间
    private Integer complianceAccordingType;//合规依据方式
    private Date reformMinFindtime;//限期整改标识最小发现时间
    private Integer reformTimeoutDescend;//整改超期降级倒计时
    private Integer complianceIndusInvalid;//行业整体不合规归因
    /**
     * Not persisted; it is set only when the record is loaded or used together with other data.
     */
    @Transient
    private Long complianceIndusId;//合规ID
    private Boolean isValid;//是否有效
    private Long createBy;//创建人
    private Date createDate;//创建时间
    private Long updateBy;//更新人
    private Date updateDate;//更新时间
    private Byte step;//是否进入第二个步骤（评估-》承诺书）
    @Transient
    private String companyName;//公司名称，多表时赋值
    @Transient
    private Date promiseDate;//承诺日期
    @Transient
    private String labels;//标签
    private static final long serialVersionUID = 1L;



    /**
     * Returns Collections.emptyList(), which is immutable, when StringUtils.isEmpty reports labels
     * as empty, so callers must not add to the result. Otherwise it splits labels on "," through
     * parseToIntegerList.
     */
    public List<Integer> getLabelList(){
        if(StringUtils.isEmpty(labels))
            return Collections.emptyList();
        return StringUtils.parseToIntegerList(labels, ",");
    }

}
