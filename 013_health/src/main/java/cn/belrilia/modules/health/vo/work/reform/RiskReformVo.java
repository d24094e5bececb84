/*
 * Holds one hazard-rectification record as a Lombok data bean, with Byte status codes, company and
 * area details, and dates. Several of the dates have a separate String field beside them. No logic
 * runs here, so each value is whatever the caller sets, and a Date and its String twin can
 * disagree.
 */
package cn.belrilia.modules.health.vo.work.reform;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates accessors plus equals and hashCode over every field, so two records with the
 * same id but a different status are unequal.
 */
@Data
public class RiskReformVo implements Serializable {

    /**
     * Kept constant so that instances serialized before a field change still deserialize; fields
     * added since then come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    // ----------------------------------------------------------------------------------------------------

    /**
     * 【整改】-状态
     */
    private Byte status;

    /**
     * 【记录】-状态: 1:逾期整改
     */
    private Byte recordStatus;

    /**
     * 逾期状态：1/
     * 逾期整改1 逾期未整改2
     */
    private Byte overdueStatus;

    /**
     * 逾期验收状态：1/
     * 1 逾期未验收
     */
    private Byte overdueAccStatus;

    /**
     * 作用在“验收记录表”中：逾期未验收 ACCEPTANCE_DATE
     */
    private Byte overdueAccAndBasicStatus;

    /**
     * 内资隐患集中展示、外资隐患集中展示
     * 区分 内资/外资 隐患的集中展示页
     * 外资
     */
    private Integer reformItemSource;

    // ----------------------------------------------------------------------------------------------------

    /**
     * 企业名称
     */
    private String name;

    /**
     * 有效 企业名称
     */
    private String companyName;

    /**
     * 有效 注册地址
     */
    private String registerAddress;

    /**
     * 地址
     */
    private Long areaId;

    /**
     * Not derived from areaId; the two are set separately.
     */
    private String areaName;

    /**
     * 隐患创建时间，查询条件
     */
    private Date findTime;

    private String findTimeStr;

    private Date actualFinishTime;

    private String actualFinishTimeStr;

    /**
     * 要求完成时间
     */
    private Date requireFinishTime;

    /**
     * 【记录】-验收日期
     */
    private Date acceptanceDate;

    private String acceptanceDateStr;

    /**
     * 有效 企业标准分级ID CompanyLevelEnum
     */
    private Byte companyLevel;

    /**
     * 隐患来源 参照 ReformGenerationSourceEnum
     */
    private Byte generationSource;

}
