/*
 * Holds filters for a clue list query on top of whatever JqGridParam carries: deployment source,
 * data source, user and search area with level, stop type, reason type, stop data source and
 * status. None of the fields are validated.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode also call JqGridParam's versions, so two params with
 * the same filters but different inherited state are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeIndexClueParam extends JqGridParam {
    /**
     * Every field is a wrapper type, so a filter left unset stays null rather than defaulting to
     * zero.
     */
    private Byte systemDeploymentSource;
    /**
     * 虚拟数据来源
     */
    private Integer virtuallyDataSource;
    /**
     * 用户所属地区
     */
    private Long userAreaId;
    /**
     * 用户所属地区级别
     */
    private Byte userAreaLevel;
    /**
     * 查询所属地区
     */
    private Long searchAreaId;
    /**
     * 查询所属地区级别
     */
    private Byte searchAreaLevel;
    /**
     * 当前暂停类型
     */
    private Integer stopType;
    /**
     * 拟变更原因类型
     */
    private Integer reasonType;
    /**
     * 暂停数据来源
     */
    private Integer stopDataSource;
    /**
     * 数据状态
     */
    private Integer status;
}
