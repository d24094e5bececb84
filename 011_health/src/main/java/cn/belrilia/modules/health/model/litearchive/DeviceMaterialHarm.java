/*
 * One device or material with its harm names, type code, creation date, area or work name and
 * provider names.
 */
package cn.belrilia.modules.health.model.litearchive;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class DeviceMaterialHarm implements Serializable {
    private Long id;
    private Integer type;
    private String name;
    private String harmNames;
    private Date createDate;
    private String areaOrWorkName;
    private String providerNames;
}
