/*
 * A shared serializable filter of area, area level, own level and year that other query parameter
 * classes extend.
 */
package cn.belrilia.modules.health.supervise.home.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WarningBaseQueryParam implements Serializable {
    private Long areaId;
    private Byte areaLevel;
    private Byte ownLevel;
    private Integer year;
}
