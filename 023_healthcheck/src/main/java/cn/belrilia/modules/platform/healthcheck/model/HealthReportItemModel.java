/*
 * Holds one health report item for the API, covering the report number and date, the examinee's
 * name, company, ID card and mobile, the reminder count, and the exam type. It also holds the
 * query password, the exposure flag and the summary text from the check results.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 体检报告接口传递信息
 *
 */
@Data
public class HealthReportItemModel implements Serializable {

    /**
     * The explicit version id keeps serialized instances readable across builds, and changing it
     * makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 452392960586210063L;

    @ApiModelProperty("体检Id")
    private Long reportId;

    @ApiModelProperty("体检单编号")
    private String reportNo;

    /**
     * 体检日期
     */
    @ApiModelProperty("体检日期")
    private Date reportDate;
    /**
     * 体检人姓名
     */
    @ApiModelProperty("姓名")
    private String reportFullname;
    /**
     * 体检人所在单位
     */
    @ApiModelProperty("所在单位")
    private String reportCompany;
    /**
     * 体检人身份证
     */
    @ApiModelProperty("身份证")
    private String reportIdcard;
    /**
     * 体检人手机号码
     */
    @ApiModelProperty("手机号码")
    private String reportMobile;
    /**
     * 提醒次数
     */
    @ApiModelProperty(value = "提醒次数", notes = "若已短信/微信提过成功过, 则该数值>0")
    private Integer remindCount;

    /**
     * 体检类型
     */
    @ApiModelProperty("体检类型")
    private String tiJianLb;
    /**
     * 查询密码 - 体检单编号/密码
     */
    @ApiModelProperty(value = "查询密码", notes = "体检单编号 /密码")
    private String ciKaLbbm;

    /**
     * The defaults in the notes are not applied by this class, so with no initializer the field
     * stays null until set.
     */
    @ApiModelProperty(value = "是否公开", notes = "常规体检默认：true，职业病体检默认false(可设置允许公开）")
    private Boolean isExpose;

    /**
     * Holds only the summary section of the check results, not the full report.
     */
    @ApiModelProperty(value = "体检结果", notes = "显示职安门诊的体检结果数据中检查综述部分；")
    private String summaryCheck;

}
