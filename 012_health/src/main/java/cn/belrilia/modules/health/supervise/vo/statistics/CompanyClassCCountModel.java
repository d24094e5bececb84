/*
 * Holds one serializable row of per-area, per-year counts that compares last year's total with
 * this year's; Lombok @Data generates the accessors, equals, hashCode and toString, and both
 * totals default to zero rather than null.
 */
package cn.belrilia.modules.health.supervise.vo.statistics;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 *
 * 企业C类数量统计模型类
 */
@Data
public class CompanyClassCCountModel implements Serializable {
    /**
     * 序号
     */
    private Integer idx;

    /**
     * 序号id
     */
    private Long id;
    /**
     * 区域ID
     */
    private Long areaId;

    /**
     * 区域层级
     */
    private Byte areaLevel;
    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 年份
     */
    private Integer dataYear;
    /**
     * 上年总数
     */
    private Integer lastYearTotal = 0;

    /**
     * 本年总数
     */
    private Integer nowTotal = 0;

    /**
     * 增长个数
     */
    private Integer changeCount;

    /**
     * 增长比例
     */
    private Double changeRate;

    /**
     * Unlike the totals, neither timestamp has a default, so both stay null until set.
     */
    private Date createDate;

    private Date updateDate;


}
