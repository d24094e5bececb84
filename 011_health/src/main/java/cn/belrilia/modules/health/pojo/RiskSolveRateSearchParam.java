/*
 * Carries the search filters for a paged query of risk solve rates, extending JqGridParam so that
 * grid paging and sorting fields come with it. It keeps the area actually queried (id, parent id,
 * level) apart from the area and level sent by the front end, and adds batch, sort and
 * deployment-source filters.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Lombok annotations generate accessors and toString, and equals/hashCode include the
 * inherited grid fields. Because selectFlag, isExport and sortType have defaults, they start as
 * false, false and 1, not null.
 */
@ToString
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class RiskSolveRateSearchParam extends JqGridParam {
    /**
     * 查询的id
     */
    private Long areaId;
    /**
     * 查询的pid
     */
    private Long areaPid;
    /**
     * 查询的区域类型
     */
    private Integer areaLevel;

    /**
     * 前端传入的areaId
     */
    private Long searchAreaId;
    /**
     * 前端传入的areaLevel
     */
    private Integer searchAreaLevel;
    /**
     * 查询端传入的是否选中单位 默认为 false
     */
    private Boolean selectFlag = false;
    /**
     * 前端传送的areaLevel是否为3
     */
    private Boolean cityLevel;
    /**
     * 是否支持查询全部数据并且导出
     */
    private Boolean isExport = false;
    /**
     * 前端传入的批次
     */
    private String batchNo;
    /**
     * 前端排序类别筛选
     */
    private Integer sortType = 1;
    //系统部署来源,筛选
    private Byte systemDeploymentSource;

    /**
     *
     * 是否防城港油港
     */
    private Integer isFcyth;

    /**
     * 是否重点企业
     */
    private Integer isFcImportanceCompany;
}
