/*
 * Row of the new_compliance_company_change_record table for one change to a company's indicator.
 * It holds the before and after data as strings, the score change as a BigDecimal, the time,
 * reason and method of the change, and who made it.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained Lombok accessors make each setter return this, so several setters can be called in one
 * statement.
 */
@Table(name="new_compliance_company_change_record")
@Data
@Accessors(chain = true)
public class NewComplianceCompanyChangeRecord implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 7924476529454072643L;

    /**
     * Marks the primary key; no generation annotation is declared here.
     */
    @Id
    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 调整合规得分对应ID
     */
    private Long complianceId;

    /**
     * 指标项ID
     */
    private Long itemcodeId;

    /**
     * 原始指标数据
     */
    private String originalData;

    /**
     * 最终指标数据
     */
    private String finalData;

    /**
     * 变化分数
     */
    private BigDecimal changeScore;

    /**
     * 指标调整时间
     */
    private Date changeTime;

    /**
     * 指标调整理由
     */
    private String changeReason;


    /**
     * 调整方式
     */
    private Integer source;

    /**
     * 操作人
     */
    private Long createBy;

    /**
     * 操作时间
     */
    private Date createDate;

}
