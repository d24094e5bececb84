/*
 * Serializable container pairing two lists of high-temperature limit entities, one of levels and
 * one of WBGT values.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempLevel;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempWbgt;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HighTempModel implements Serializable {

    private static final long serialVersionUID = 7463503357897121859L;

    private List<LimitHighTempLevel> level;
    /**
     * Because the name is already capitalised, Lombok names its accessors getWBGT and setWBGT.
     */
    private List<LimitHighTempWbgt> WBGT;


}
