/*
 * Query parameters for listing company change records in a paged grid, pairing the user's own area
 * and a searched area, each with a level, plus optional ID, status, option and keyword filters.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业变更信息列表查询参数
 */

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeInfoIndexParam extends JqGridParam {

    private Long userAreaId;

    private Byte userAreaLevel;

    private Long searchAreaId;

    private Byte searchAreaLevel;

    /**
     * 变更类型
     */
    @NotNull(message = "变更类型不能为空")
    private Integer changeType;

    private List<Long> changeIdList;

    private Integer status;

    /**
     * 是否跨省
     */
    private Integer isTransProvincial;

    /**
     * Initialised to false rather than null, so an unset flag reads as false.
     */
    private Boolean readOnlySubChangeApprovalViewer = Boolean.FALSE;

    /**
     * 选项
     */
    private Integer option;

    /**
     * 关键字
     */
    private String keyword;

}
