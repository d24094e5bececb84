/*
 * Pairs a design project's base info with its design details in one serializable object.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccDesignModel implements Serializable {
    private OccDesignBaseInfo baseInfo;
    private OccDesignInfo designInfo;

}
