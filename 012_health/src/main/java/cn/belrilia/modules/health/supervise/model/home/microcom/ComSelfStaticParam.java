/*
 * Query input for those statistics, which pairs a target area and its level with the current
 * user's own area and level.
 */
package cn.belrilia.modules.health.supervise.model.home.microcom;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComSelfStaticParam implements Serializable {

    /**
     * 地区ID
     */
    private Long areaId;

    /**
     * 地区等级
     */
    private Byte areaLevel;

    /**
     * 当前用户地区ID
     */
    private Long orgAreaId;

    /**
     * 当前用户地区等级
     */
    private Byte orgAreaLevel;
}
