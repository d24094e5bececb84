/*
 * Carries two lists of noise limit entities, plain noise and pulse noise, as one serializable
 * Lombok data object with generated accessors, equals and toString.
 */
package cn.belrilia.modules.platform.model.apps;

import cn.belrilia.modules.platform.entity.apps.limit.LimitNoise;
import cn.belrilia.modules.platform.entity.apps.limit.LimitNoisePulse;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class NoiseModel implements Serializable {
    private static final long serialVersionUID = 7463503357897121859L;

    @ApiModelProperty("噪声")
    private List<LimitNoise> noise;

    @ApiModelProperty("噪声-脉冲")
    private List<LimitNoisePulse> noisePulse;
}
