/*
 * Carries two lists of laser limit entities, labelled for eye and for skin, as one serializable
 * Lombok data object with generated accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.apps;

import cn.belrilia.modules.platform.entity.apps.limit.LimitLaserEasy;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLaserSkin;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class LaserModel implements Serializable {
    private static final long serialVersionUID = 7463503357897121859L;

    @ApiModelProperty("激光-眼")
    private List<LimitLaserEasy> easy;

    @ApiModelProperty("激光-皮肤")
    private List<LimitLaserSkin> skin;


}
