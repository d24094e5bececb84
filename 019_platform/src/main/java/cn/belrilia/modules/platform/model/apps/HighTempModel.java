/*
 * Carries two lists of high-temperature limit entities, graded levels and WBGT rows, as one
 * serializable Lombok data object.
 */
package cn.belrilia.modules.platform.model.apps;

import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempLevel;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempWbgt;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class HighTempModel implements Serializable {
    private static final long serialVersionUID = 7463503357897121859L;

    @ApiModelProperty("高温-分级")
    private List<LimitHighTempLevel> level;

    /**
     * Lombok builds accessors from this upper-case name, giving getWBGT and setWBGT.
     */
    @ApiModelProperty("高温-WBGT")
    private List<LimitHighTempWbgt> WBGT;


}
