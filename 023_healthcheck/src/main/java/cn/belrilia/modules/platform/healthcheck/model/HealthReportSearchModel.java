/*
 * Holds the search criteria for listing health reports: the hidden corporation id and name, paging
 * with defaults, a keyword, a date range and an exposure filter.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 体检报告查询条件
 */
@Data
public class HealthReportSearchModel implements Serializable {

    private static final long serialVersionUID = 3935736163377538160L;

    // 入参信息
    @ApiModelProperty(value = "平台企业编号", notes = "隐藏参数:平台企业编号")
    private Long cid;

    /**
     * The hidden flag keeps this field out of the Swagger docs, but it can still be bound and set.
     */
    @ApiModelProperty(value = "平台企业名称", notes = "隐藏参数:平台已认证的企业全称", hidden = true)
    private String reportCompany;

    /**
     * The initializer gives 1, yet a setter call with null replaces it, so callers should not
     * assume it is non-null.
     */
    @ApiModelProperty(value = "可填:页码", notes = "默认值为1")
    private Integer page = 1;

    @ApiModelProperty(value = "可填:页条数", notes = "默认值为10")
    private Integer rows = 10;

    @ApiModelProperty(value = "可填: 搜索关系词(姓名/手机/身份证)")
    private String keyword;

    /**
     * Dates are kept as plain strings here, so parsing them is left to the code that reads the
     * model.
     */
    @ApiModelProperty(value = "可填: 体检开始日期", notes = "格式为: 年月日")
    private String reportStartDate;

    @ApiModelProperty(value = "可填: 体检结束日期", notes = "格式为: 年月日")
    private String reportEndDate;

    @ApiModelProperty("是否公开true：公开，职业病体检默认false：隐藏(可设置允许公开）")
    private Boolean isExpose;

}
