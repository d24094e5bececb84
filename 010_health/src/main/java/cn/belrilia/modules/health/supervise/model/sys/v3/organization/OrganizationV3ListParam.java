/*
 * Grid list query for organization units, adding user and search area bounds and type filters to
 * the inherited grid parameters; equality includes the inherited fields.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 列表查询 - 组织单位基本信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrganizationV3ListParam extends JqGridParam {
    /**
     * All filters are nullable wrappers with no validation.
     */
    private Long userAreaId;
    private Byte userAreaLevel;
    private Long searchAreaId;
    private Byte searchAreaLevel;
    private Integer organizationType;

    /*************************************
     * 层级显示控制
     *************************************/
    private Integer showLevelEq3;
    /**
     * Level display switches are Integer rather than boolean, so null is allowed.
     */
    private Integer showLevelEq2;
    private Integer showThisLevel;
}
