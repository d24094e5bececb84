/*
 * Carries the filters for a yearly report query: a sort rule plus two area scopes, each an area ID
 * paired with its level.
 */
package cn.belrilia.modules.health.supervise.model.statistics;

import java.io.Serializable;

import lombok.Data;

@Data
public class YearEfficReportParam implements Serializable {

    /**
     * 排序规则
     */
    private Integer orderBy;

    /**
     * 查询范围地区ID
     */
    private Long areaId;

    /**
     * 查询范围地区级别
     */
    private Byte areaLevel;

    /**
     * 组织架构地区ID
     */
    private Long orgAreaId;

    /**
     * 组织架构地区级别
     */
    private Byte orgAreaLevel;
}
