/*
 * Pairs one report's summary with its list of item rows, so a single response carries both; Lombok
 * @Data generates the accessors.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ReportGroupModel  implements Serializable {
    private static final long serialVersionUID = -3624090572585826249L;

    @ApiModelProperty("体检项汇总")
    private ReportGroupSummaryModel reportGroupSummary;
    @ApiModelProperty("体检项详情")
    private List<ReportGroupItemModel> itemList;
}
