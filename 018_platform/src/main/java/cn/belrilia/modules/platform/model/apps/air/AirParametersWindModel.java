/*
 * Serializable holder for one wind record: ids, a numeric wind type, the direction and frequency
 * kept as text, and a validity flag. Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.platform.model.apps.air;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class AirParametersWindModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "")
    private Integer id;
    @ApiModelProperty(value = "")
    private Integer oneId;
    /** 风的类型；1，2夏季风；3，4冬季风；5，6全年风 */
    @ApiModelProperty(value = "风的类型；1，2夏季风；3，4冬季风；5，6全年风")
    private Integer windType;
    /** 风向 */
    @ApiModelProperty(value = "风向")
    private String windDirection;
    /** 风向的频率 */
    @ApiModelProperty(value = "风向的频率")
    private String windFrequency;
    /**
     * Boxed Boolean, so this flag may be null.
     */
    @ApiModelProperty(value = "")
    private Boolean isVaild;
}
