/*
 * Noise calculation tool model: callers send noise levels, exposure hours and weekly working days,
 * and the backend returns 8-hour and 40-hour equivalent A-weighted levels.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("噪声计算工具model")
@Data
public class NoiseCalcuModel implements Serializable {

    private static final long serialVersionUID = -8634893468273255246L;

    @ApiModelProperty("作业场所噪声强度")
    String laeqts;

    @ApiModelProperty("接触场所噪声的时间(小时)")
    String ts;

    /**
     * Hidden from the API docs along with t, so only the string inputs are documented.
     */
    @ApiModelProperty(hidden = true)
    Double[] laeqt;

    @ApiModelProperty(hidden = true)
    Double[] t;

    @ApiModelProperty("每周实际工作时间(天)")
    Double de;

    @ApiModelProperty("后台返回数据:8小时等效A计权声级")
    Double LEX8h;

    @ApiModelProperty("后台返回数据:40小时等效A计权声级")
    Double LEX40h;
}
