/*
 * Serializable value object that describes one harmful substance for API output: its identity,
 * type, name, remark, CAS number, pinyin search keys, a detail flag, and its exposure limits
 * including FC variants. Every limit is held as a string. Lombok generates the per-field
 * accessors, plus equals, hashCode and toString over every instance field.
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
public class HarmModel implements Serializable {

    private static final long serialVersionUID = 7463503357897121859L;

    @Getter
    @Setter
    @ApiModelProperty("id")
    private Long id;

    @Getter
    @Setter
    @ApiModelProperty("类型(CN)")
    private String type;

    @Getter
    @Setter
    @ApiModelProperty("名称")
    private String blendName;

    @Getter
    @Setter
    @ApiModelProperty("备注")
    private String blendRemark;

    @Getter
    @Setter
    @ApiModelProperty("CASNO")
    private String casno;

    /**
     * Lombok derives the accessor names from the field name as written, which gives getFull_py and
     * setFull_py.
     */
    @Getter
    @Setter
    @ApiModelProperty("全拼")
    private String full_py;

    @Getter
    @Setter
    @ApiModelProperty("首字母")
    private String py;

    /**
     * Because the type is the Boolean wrapper, Lombok names the getter getIsView rather than
     * isView, and the value may be null.
     */
    @Getter
    @Setter
    @ApiModelProperty("是否有详情")
    private Boolean isView;


    @Getter
    @Setter
    @ApiModelProperty("mac")
    private String mac;

    @Getter
    @Setter
    @ApiModelProperty("twa")
    private String twa;

    @Getter
    @Setter
    @ApiModelProperty("stel")
    private String stel;

    /**
     * Like the other limits, this is kept as text, so a caller must parse it before doing any
     * arithmetic on it.
     */
    @Getter
    @Setter
    @ApiModelProperty("超限倍数")
    private String maxExcursionLimit;

    @Getter
    @Setter
    @ApiModelProperty("twa(FC总)")
    private String twaTotal;

    @Getter
    @Setter
    @ApiModelProperty("twa(FC呼)")
    private String twaRespirabel;

    @Getter
    @Setter
    @ApiModelProperty("超限倍数(FC)")
    private String maxExcursionLimitFc;

    @Getter
    @Setter
    @ApiModelProperty(value = "cstel总",notes = "twa(FC总)+twa(FC呼) 都有时显示 2倍")
    private String stelTotal;

    @Getter
    @Setter
    @ApiModelProperty(value = "cstel呼",notes = "twa(FC总)+twa(FC呼) 都有时显示 1.4倍")
    private String stelRespirabel;


}
