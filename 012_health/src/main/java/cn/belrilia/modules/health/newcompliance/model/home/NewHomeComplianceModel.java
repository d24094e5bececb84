/*
 * Serializable Lombok data holder pairing an area id and byte level with an integer belong type
 * and two boolean flags.
 */
package cn.belrilia.modules.health.newcompliance.model.home;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Description: 合规指数结果封装
 *
 */
@Data
public class NewHomeComplianceModel implements Serializable {
    private Long areaId;
    private Byte areaLevel;
    private Boolean thisLevel;
    private Integer belongType;
    private Boolean thisYear;

}
