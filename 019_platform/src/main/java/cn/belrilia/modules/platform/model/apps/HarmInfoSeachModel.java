/*
 * Serializable value object that carries one harmful substance's id and its exposure limits, held
 * as strings, for an API response. Lombok generates the per-field accessors, plus equals, hashCode
 * and toString over every instance field.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@EqualsAndHashCode
@ToString
public class HarmInfoSeachModel implements Serializable {

    private static final long serialVersionUID = 7463503357897121859L;

    @Getter
    @Setter
    @ApiModelProperty("id")
    private Long harmId;

    @Getter
    @Setter
    @ApiModelProperty("mac")
    private String hxMac;

    @Getter
    @Setter
    @ApiModelProperty("twa")
    private String hxTwa;

    @Getter
    @Setter
    @ApiModelProperty("stel")
    private String hxStel;


    @Getter
    @Setter
    @ApiModelProperty("twa(FC总)")
    private String fcTwaTotal;

    @Getter
    @Setter
    @ApiModelProperty("twa(FC呼)")
    private String fcTwaRespirabel;

    /**
     * The annotation note ties this value to the two FC time-weighted averages, marking a 2x
     * display when both are set; nothing in this class computes it.
     */
    @Getter
    @Setter
    @ApiModelProperty(value = "cstel总",notes = "twa(FC总)+twa(FC呼) 都有时显示 2倍")
    private String stelTotal;

    @Getter
    @Setter
    @ApiModelProperty(value = "cstel呼",notes = "twa(FC总)+twa(FC呼) 都有时显示 1.4倍")
    private String stelRespirabel;

}
