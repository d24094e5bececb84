/*
 * Carries the corporation check for a health report: the corporation id, its current authorization
 * record id, the company name written on the report, and that record's authorization status.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 体检报告对应的企业校验信息
 *
 */
@Data
public class HealthCorpModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("企业id")
    private Long cid;

    @ApiModelProperty("企业当前这条授权信息数据id")
    private Long healthCorpId;

    @ApiModelProperty("企业当前体检单填写的企业名称")
    private String reportFullName;

    @ApiModelProperty("企业当前这条授权信息授权状态(1：授权/已授权; 0：取消授权/未授权)")
    private Integer status;

    /**
     * Nothing here derives statusName from status, so each is set on its own.
     */
    @ApiModelProperty(value = "企业当前这条授权信息授权状态")
    private String statusName;

}
