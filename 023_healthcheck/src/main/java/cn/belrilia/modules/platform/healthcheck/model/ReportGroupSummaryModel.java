/*
 * Holds the concluding section of a health-check report: the findings and advice text, plus the
 * names and dates of the summarising and reviewing doctors. Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class ReportGroupSummaryModel  implements Serializable {
    private static final long serialVersionUID = 2595365312418627074L;

    /**
     * Explicit no-argument constructor that leaves every field null.
     */
    public ReportGroupSummaryModel() { }

    @ApiModelProperty("检查综述")
    private String summaryCheck;
    @ApiModelProperty("医生建议")
    private String summarySuggest;
    @ApiModelProperty("总检医生")
    private String summaryAllDoctorName;
    @ApiModelProperty("总检日期")
    private Date summaryAllDoctorDate;
    @ApiModelProperty("审核医生")
    private String summaryCheckDoctorName;
    @ApiModelProperty("审核日期")
    private Date summaryCheckDoctorDate;
}
