package cn.belrilia.modules.health.companyChange.v3.model.param;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自定义变更列表Param
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeInfoIndexSubAParam extends JqGridParam {
    /**
     * 用户行政区ID
     */
    private Long userAreaId;

    /**
     * 用户行政区级别
     */
    private Byte userAreaLevel;

    /**
     * 选中行政区ID
     */
    private Long searchAreaId;

    /**
     * 选中行政区级别
     */
    private Byte searchAreaLevel;

    /**
     * 变更主表ID
     */
    @NotNull(message = "changeInfoId不能为空")
    private Long changeInfoId;

    /**
     * 变更类型
     */
    private Integer changeType;

    /**
     * 数据来源
     */
    private Integer victimsIdentification;

    /**
     * 还原后的变更类型
     */
    private Integer reversalChangeType;
    /**
     * 上次变更数据来源
     */
    private Integer victimsIdentificationLastType;

    /**
     * 数据归属年
     */
    private Integer year;

    /**
     * 停保类型
     */
    private Integer stopType;
    /**
     * 停保数据来源
     */
    private Integer stopDataSource;

    /**
     * 是否已选择数据
     */
    private Boolean hasChoose;

    /**
     * 当前变更申报企业规模
     */
    private Byte scale;
}
