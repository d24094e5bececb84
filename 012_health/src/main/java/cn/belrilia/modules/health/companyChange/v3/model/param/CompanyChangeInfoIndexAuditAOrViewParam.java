/*
 * Query parameters for a paged grid listing of one change record's details, adding a change ID,
 * detail statuses and a cross-province flag to the inherited grid fields. Equality and hash code
 * include the inherited fields.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作A类变更列表查询参数
 */

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeInfoIndexAuditAOrViewParam extends JqGridParam {

    /**
     * 变更信息ID
     */
    @NotNull(message = "changeInfoId不能为空")
    private Long changeInfoId;

    /**
     * Validation rejects null or an empty list, so at least one detail status must be supplied.
     */
    @NotEmpty(message = "detailStatusList不能为空")
    private List<Integer> detailStatusList;

    private Integer isTransProvincial;

}
