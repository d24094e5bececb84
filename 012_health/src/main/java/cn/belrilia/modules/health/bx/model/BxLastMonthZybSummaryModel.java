package cn.belrilia.modules.health.bx.model;

import cn.belrilia.modules.health.bx.entity.BxLastMonthZybSummary;

import lombok.Data;

/**
 * @description: 上月职业病汇总Model
 */
@Data
public class BxLastMonthZybSummaryModel extends BxLastMonthZybSummary {

    /** 城市id */
    private Long cityId;

    /** 区域ID */
    private Long areaId;

    /** 公司区域ID */
    private Long companyAreaId;

    /** 行业名称 */
    private String industryName;

}
