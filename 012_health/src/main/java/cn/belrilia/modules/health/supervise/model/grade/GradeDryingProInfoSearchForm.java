/*
 * Holds the filter and option values of a query for provincial drying project data as a
 * serializable bean; Lombok generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * 省份干燥工程信息查询条件
 **/
@Data
public class GradeDryingProInfoSearchForm implements Serializable {
    private Long areaId;

    /**
     * 0: 产区 1:种类
     **/
    private Byte groupBy;

    private Byte areaLevel;

    /**
     * These are separate fields from areaId and areaLevel, so each pair can hold a different area
     * and level.
     */
    private Long orgAreaId;

    private Byte orgAreaLevel;

    private Integer dataYear;
    /**
     * 是否只返回本级行政区域数据
     **/
    private Boolean onlyThislevel;

    /*
        线下核查 或 线上核查
     */
    private Integer belongType;

    /**
     * 排序字段
     */
    private Integer orderBy;

    /**
     * 是否启用缓存
     */
    private Boolean enableCache;

    /**
     * 重点龙头企业
     */
    private Integer isFcImportanceCompany;


}
