/*
 * Serializable Lombok data holder for one row of check statistics: check timing and type, point
 * counts split by over-limit and rectification status, rates, harm factor names and report
 * details. @Data generates the accessors, equals, hashCode and toString, and nothing here computes
 * or validates a field.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HcCheckInfoStat implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 检测时间 */
    private String checkTime;
    /**
     * 检测时期
     */
    private Integer checkPlanType;
    private Long hcId;
    private Long cid;
    private Date checkBeginDate;
    private Date checkEndDate;
    private Long checkType;
    private String checkTypeName;

    /** 超标点位数 */
    private Integer overproofCount;

    /** 不超标点位数 */
    private Integer notOverproofCount;

    /** 点位总数 */
    private Integer totalCount;

    /**
     * Kept as a Double, like overproofCountRate, and not derived from the counts, so whoever sets
     * the counts must set the rates to match.
     */
    private Double notOverproofCountRate;

    /** 超标点数占检测点数比率 */
    private Double overproofCountRate;

    /** 已整改点位数 */
    private Integer reformedCount;

    /** 未整改点位数 */
    private Integer noReformedCount;

    /** 检测因素 */
    private String harmNames;

    /**
     * 对外环境合格率点位数（合格）
     */
    private Integer qualifiedPointCount;

    /**
     * 对外环境合格率点位数（不合格）
     */
    private Integer notStandardPointCount;

    /**
     * 对外环境不合格率
     */
    private String notStandardRate;

    /**
     * 报告交付时间
     */
    private String giveReportTimeStr;
    /**
     * 检测点数
     */
    private Integer checkPointCount;

    private String thirdOrgName;

}
