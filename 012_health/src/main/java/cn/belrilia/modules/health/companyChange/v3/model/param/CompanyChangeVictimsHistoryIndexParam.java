/*
 * Carries paged jqGrid query input for the completed list, filtered by an optional area and a
 * required change type and year.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 已办列表 查询参数
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeVictimsHistoryIndexParam extends JqGridParam {

    /**
     * Area id and level have no constraint, so both may be null.
     */
    private Long searchAreaId; //查询地区id
    private Byte searchAreaLevel; //查询地区等级
    @NotNull(message="变更类型不能为空")
    private Integer changeType; //变更类型
    @NotNull(message="变更年份不能为空")
    private Integer year; //变更年份
}
