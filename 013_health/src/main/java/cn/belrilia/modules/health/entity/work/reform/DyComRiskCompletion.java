/*
 * Maps one row of risk completion counts, keyed by cid and area_id, to a class where each field is
 * bound to a column through its annotation. Lombok's Data annotation generates the accessors,
 * equals, hashCode and toString. Chained accessors make each setter return the instance, for
 * example new DyComRiskCompletion().setCid(1L).setAreaId(2L).
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 计算{年} {月}月的通病风险完成情况
 */
@Data
@Accessors(chain = true)
public class DyComRiskCompletion implements Serializable {

    private static final long serialVersionUID = -32740053780676881L;

    /**
     * Declared as an identity-generated key, so callers building a new row leave id unset.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    @Column(name = "id")
    private Long id;

    @Column(name = "cid")
    private Long cid;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "risk_total_num")
    private Integer riskTotalNum;

    /**
     * The counts are nullable Integers, and nothing here enforces riskCompleted ≤ riskTotalNum.
     */
    @Column(name = "risk_completed")
    private Integer riskCompleted;

    @Column(name = "com_all_completed")
    private Integer comAllCompleted;

    @Column(name = "com_patrol_num")
    private Integer comPatrolNum;

    @Column(name = "com_patrol_risk_defuse_num")
    private Integer comPatrolRiskDefuseNum;

    @Column(name = "com_guidance_num")
    private Integer comGuidanceNum;

    @Column(name = "com_guidance_time_num")
    private Integer comGuidanceTimeNum;

    @Column(name = "pickup_count")
    private Integer pickupCount;

    @Column(name = "business_state")
    private Integer businessState;

    @Column(name = "create_date")
    private Date createDate;

    /**
     * Because this is the Boolean wrapper type rather than boolean, Lombok names the accessors
     * getIsValid and setIsValid, not isValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
}
