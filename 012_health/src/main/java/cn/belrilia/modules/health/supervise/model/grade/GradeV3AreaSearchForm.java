/*
 * Holds the parameters of a grade search over areas: a point, two corner coordinates, area and
 * level ids, grade and state filters, and years. Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * 区域搜索类
 */
@Data
public class GradeV3AreaSearchForm implements Serializable {
    private Double lng;

    private Double lat;

    /**
     * 返回的层级
     */
    private Byte reLevel;

    private Long parentId;

    private Byte level;

    /**
     * 当前区域的 ID
     */
    private Long areaId;

    /**
     * 单个评级过滤
     */
    private Integer gradeLevel;

    /**
     * 分布分析的类型
     */
    private Integer groupByType;

    /**
     * 评级状态
     */
    private Integer checkState = 1;

    /**
     * 起始经纬度
     */
    private Double blng;
    /**
     * blat is read with blng as one start coordinate, and elat with elng as the end one.
     */
    private Double blat;

    /**
     * 结束经纬度
     */
    private Double elng;
    private Double elat;

    /**
     * 历史数据有效年份
     */
    private Integer dataYear;

    /**
     * 查询数据年份
     */
    private Integer year;

    /**
     * These flags are wrapper Booleans, so null stays distinct from false, and Lombok names their
     * getters getX rather than isX.
     */
    private Boolean containUnEvaluate;

    private Boolean containLess3Result;

    private Boolean onlyThislevel;

    private Integer isFcImportanceCompany;
}
