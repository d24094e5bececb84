/*
 * Holds paged jqGrid query input for a history list filtered by area, change type, year and
 * submitting unit, where only the area filters lack a constraint.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeInfoVictimsHistoryIndexAParam extends JqGridParam {

    private Long searchAreaId; //查询地区id
    private Byte searchAreaLevel; //查询地区等级
    @NotNull(message="变更类型不能为空")
    private Integer changeType; //变更类型
    @NotNull(message="变更年份不能为空")
    private Integer year; //变更年份
    @NotNull(message="提交单位id不能为空")
    private Long subOrgId; //提交单位id
}
