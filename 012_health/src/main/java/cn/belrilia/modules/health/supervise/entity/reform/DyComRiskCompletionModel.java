/*
 * Extends the inherited risk-hazard completion record with the company's name, credit code and
 * grade and the patrol's name, year, time and status. Lombok adds chaining setters, and its equals
 * and hashCode compare only these added fields.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import cn.belrilia.modules.health.entity.work.reform.DyComRiskCompletion;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 风险隐患完成情况 实体类
 */
@Data
@Accessors(chain = true)
public class DyComRiskCompletionModel extends DyComRiskCompletion implements Serializable {

    /**
     * A fixed ID keeps serialized forms readable after compatible class changes.
     */
    private static final long serialVersionUID = -32740053780676881L;

    /**
     * '企业名称'
     */
    private String comName;

    /**
     * '统一社会信用代码'
     */
    private String unifiedSocialCc;

    /**
     * '企业等级'
     */
    private Byte grade;

    /**
     * '巡查名称'
     */
    private String patrolName;

    /**
     * '年份'
     */
    private Integer year;

    /**
     * '巡查时间'
     */
    private LocalDateTime patrolTime;

    /**
     * 状态
     */
    private Byte patrolStatus;

}
