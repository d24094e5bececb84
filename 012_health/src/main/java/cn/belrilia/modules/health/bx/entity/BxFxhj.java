/*
 * Lombok data class for one company's risk-step record. It holds finder, discovery and commitment
 * or enforcement dates, Integer codes for risk type, status and source, a validity flag, and audit
 * fields.
 */
package cn.belrilia.modules.health.bx.entity;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 风险环节实体
 */
@Data
public class BxFxhj implements Serializable {
    /**
     * id
     */
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 风险环节名称
     */
    private String riskName;

    /**
     * 发现人
     */
    private String finder;

    /**
     * 发现时间
     */
    private Date findTime;

    /**
     * 承诺或执法时间
     */
    private Date acceptOrExeLawTime;

    /**
     * 风险事项类型
     */
    private Integer riskType;

    /**
     * 风险描述
     */
    private String riskDesc;

    /**
     * 风险处置类
     */
    private Integer status;

    /**
     * 整改事项来源
     */
    private Integer reformItemSource;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * Audit fields: creation and last-update times, each with the Long id recorded alongside it.
     */
    private Date createDate;

    private Long createBy;

    private Date updateDate;
    private Long  updateBy;

}
