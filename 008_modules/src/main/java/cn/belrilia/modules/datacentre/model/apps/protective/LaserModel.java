/*
 * Serializable container holding two lists of laser limit entities, one under easy and one under
 * skin, with Lombok-generated accessors.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import cn.belrilia.modules.platform.entity.apps.limit.LimitLaserEasy;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLaserSkin;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LaserModel implements Serializable {

    private static final long serialVersionUID = 7463503357897121859L;

    private List<LimitLaserEasy> easy;
    private List<LimitLaserSkin> skin;
}
