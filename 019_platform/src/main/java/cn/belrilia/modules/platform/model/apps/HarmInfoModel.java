/*
 * Describes one harmful agent and its occupational exposure limits (MAC, TWA, STEL and the total
 * and respirable TWA variants) as a serializable object with Lombok-generated accessors.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class HarmInfoModel implements Serializable {
    private static final long serialVersionUID = 7463503357897121859L;
    @ApiModelProperty(value = "id")
    private Long harmId;
    @ApiModelProperty(value = "类型(CN)")
    private String type;
    @ApiModelProperty(value = "名称")
    private String blendName;
    @ApiModelProperty(value = "paramCode")
    private String paramCode;
    @ApiModelProperty(value = "mac")
    private Double mac;
    @ApiModelProperty(value = "twa")
    private Double twa;
    @ApiModelProperty(value = "stel")
    private Double stel;
    @ApiModelProperty(value = "twa(FC总)")
    private Double twaTotal;
    @ApiModelProperty(value = "twa(FC呼)")
    private Double twaRespirabel;
    /**
     * No code here derives stelTotal or stelRespirabel from the TWA values; both hold whatever the
     * caller sets.
     */
    @ApiModelProperty(value = "cstel总", notes = "twa(FC总)+twa(FC呼) 都有时显示 2倍")
    private Double stelTotal;
    @ApiModelProperty(value = "cstel呼", notes = "twa(FC总)+twa(FC呼) 都有时显示 1.4倍")
    private Double stelRespirabel;
    /**
     * Starts at zero rather than null, so reading it before any set never yields null, though it
     * can still be set to null.
     */
    private Double harmNum = 0D;
}
