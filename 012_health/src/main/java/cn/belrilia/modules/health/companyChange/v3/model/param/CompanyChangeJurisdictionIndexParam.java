/*
 * Carries paged jqGrid query input for the pending-review list, pairing the user's own area with
 * an optional searched area and a required detail status.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 待审核 查询参数
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeJurisdictionIndexParam extends JqGridParam {

    /**
     * Each area is given as an id with its level.
     */
    private Long userAreaId; //用户地区id
    private Byte userAreaLevel; //用户地区等级
    private Long searchAreaId; //查询地区id
    private Byte searchAreaLevel; //查询地区等级
    @NotNull(message = "detailStatus不能为空")
    private Integer detailStatus; //变更单位明细状态
}
