/*
 * Carries one examination item row of a health-check report for API documentation and transfer.
 * Lombok @Data generates accessors, equals, hashCode and toString for the fields, and
 * getExceptionVal turns exceptionCount into a display label.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ReportGroupItemModel implements Serializable {
    private static final long serialVersionUID = -2161186185669676944L;
    @ApiModelProperty("体检编号")
    private Long reportId;
    @ApiModelProperty("报告项父Id")
    private Integer groupLevel;
    @ApiModelProperty("报告项父Id")
    private Long groupParentId;
    @ApiModelProperty("体检项编号")
    private Long groupId;
    @ApiModelProperty("体检项类型")
    private Long groupTypeId;
    @ApiModelProperty("体检类型")
    private String groupTypeName;
    @ApiModelProperty(value = "体检异常数量",notes = "0正常，>0表示 有多少异常项")
    private Integer exceptionCount;
    @ApiModelProperty("是否存在检查项")
    private boolean hasChildren = false;

    /**
     * Builds the display label: a count of 3 gives "3项异常", while 0 or any negative count gives
     * "正常". An unset (null) exceptionCount also gives "正常".
     */
    public String getExceptionVal() {
        StringBuffer result = new StringBuffer();
        // The null check must come first so that an unset count is never unboxed, which would
        // throw a NullPointerException.
        if (this.exceptionCount != null && this.exceptionCount > 0) {
            result.append(exceptionCount).append("项异常");
        } else {
            result.append("正常");
        }
        return result.toString();
    }
}
