/*
 * Holds one project record for the information-publicity API. Lombok @Data generates the
 * accessors, equals, hashCode and toString, except for the hand-written setProjecType, which also
 * fills projecTypeName from the numeric type.
 */
package cn.belrilia.modules.giian.model.informationPublicity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class InformationPublicityModel implements Serializable {
    private static final long serialVersionUID = 1517731186139381130L;

    @ApiModelProperty("项目id")
    private Long id;

    @ApiModelProperty("项目名称")
    private String projectName;

    @ApiModelProperty("项目类型（1：职业卫生信息评价项目信息公示）2：安全评价项目信息公示")
    private Integer projecType;

    @ApiModelProperty("项目类型（1：职业卫生信息评价项目信息公示）2：安全评价项目信息公示")
    private String projecTypeName;

    @ApiModelProperty("采样、检测人员")
    private String samplingCheckMan;

    @ApiModelProperty("采样、检测时间")
    private String samplingCheckTime;

    @ApiModelProperty("发布时间")
    private Date issureTime;

    @ApiModelProperty("行业类别")
    private String industry;

    @ApiModelProperty("报告提交时间")
    private Date reportSubmitTime;

    /**
     * Lombok does not generate a setter that already exists, so this one is used. Setting 1 or 2
     * writes the matching fixed label; null or any other value stores only the number and leaves
     * projecTypeName unchanged.
     */
    public void setProjecType(Integer projecType) {
        this.projecType = projecType;
        if (projecType == null) return;
        if (projecType == 1) {
            this.projecTypeName = "职业卫生信息评价项目信息公示";
        } else if (projecType == 2) {
            this.projecTypeName = "安全评价项目信息公示";
        }
    }
}
