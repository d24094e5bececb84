/*
 * Describes one execution of a yearly plan item pushed to a person: the business type and the id
 * of the business record it belongs to, a work name, the responsible manager, start and end dates,
 * and a state taken from PlanYearDetailImplState. Lombok supplies accessors, toString and
 * field-wise equals/hashCode, so instances serve as plain serializable value carriers between the
 * plan and the business modules.
 */
package cn.belrilia.modules.health.entity.work.planyear.vo;

import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <pre>
 * 描述：
 * 实体类
 * </pre>
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class PlanYearExecute implements Serializable, Cloneable {

    private static final long serialVersionUID = 5838292016778096575L;

    /**
     * 推送人才号
     */
    private Long cid;
    /**
     * 业务类型 如：体检安排、职业健康检查、标准补录等等
     */
    private String businessType;
    /**
     * 对应的标识 主要用于记录对应的专业记录，如体检安排ID 或者 职业健康检查人员变动ID
     */
    private Long businessId;
    /**
     * 名称
     */
    private String implWorkName;
    /**
     * 管理员标识
     */
    private Long implManagerId;
    /**
     * 开始时间
     */
    private Date implStartDate;
    /**
     * 结束时间
     */
    private Date implEndDate;
    /**
     * 状态 见PlanYearDetailImplState
     */
    private PlanYearDetailImplState implState;

}
