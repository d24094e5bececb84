/*
 * Request-and-response object for a hearing protection recommendation. The front end fills in the
 * noise strength, the range type and the optional protection-level bounds, and the back end fills
 * in the description, the product list and the notes on the same instance.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * description 听力防护model
 */
@ApiModel("听力防护model")
@EqualsAndHashCode
@ToString
public class HearingProtectionModel implements Serializable {

    private static final long serialVersionUID = 7703108535915422339L;

    @Setter
    @Getter
    @ApiModelProperty("前端传参:噪声强度(必填)")
    private Double noiseStrength;

    /**
     * Per its annotation, 1 selects the 70-75 range and 2 the 75-80 range; as an Integer it is
     * null when unset.
     */
    @Setter
    @Getter
    @ApiModelProperty("前端传参:1,70-75;2,75-80(必填)")
    private Integer valType;

    @Setter
    @Getter
    @ApiModelProperty("前端传参:保护水平最高值(非必填)")
    private Double highValue;

    @Setter
    @Getter
    @ApiModelProperty("前端传参:保护水平最低值(非必填)")
    private Double lowValue;

    @Setter
    @Getter
    @ApiModelProperty("后端返回:推荐结果-文字说明")
    private String desc;

    @Setter
    @Getter
    private List<ProtectProductModel> products;

    @Setter
    @Getter
    @ApiModelProperty("后端返回:提示")
    private String notes;
}
