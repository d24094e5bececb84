/*
 * Serializable container holding two lists of noise limit entities, one for general noise and one
 * for pulse noise, with Lombok-generated accessors.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import cn.belrilia.modules.platform.entity.apps.limit.LimitNoise;
import cn.belrilia.modules.platform.entity.apps.limit.LimitNoisePulse;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NoiseModel implements Serializable {

    private static final long serialVersionUID = 7463503357897121859L;

    private List<LimitNoise> noise;
    private List<LimitNoisePulse> noisePulse;

}
