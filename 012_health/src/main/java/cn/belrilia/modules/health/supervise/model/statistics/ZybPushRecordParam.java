/*
 * Carries the filters for querying push records: a query area scope and an organisation area
 * scope, business types held in one string, a year, the current level, a company filter flag and a
 * search keyword.
 */
package cn.belrilia.modules.health.supervise.model.statistics;

import java.io.Serializable;

import lombok.Data;

@Data
public class ZybPushRecordParam implements Serializable {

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

    /**
     * 推送专业
     */
    private String businessTypes;

    /**
     * 查询年度
     */
    private Integer queryYear;

    /**
     * 当前组织层级
     */
    private Integer thisLevel;

    /**
     * 综合物业企业筛选
     */
    private Boolean filterZlwyCompany;

    /**
     * 搜索关键字
     */
    private String searchKw;
}
