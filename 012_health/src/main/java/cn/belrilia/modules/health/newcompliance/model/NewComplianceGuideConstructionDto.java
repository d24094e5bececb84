/*
 * Lombok data record for one guide entry under an area and category type, holding its number,
 * name, unit, time, source and industries.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceGuideConstructionDto implements Serializable{
    private Long id;
    private Long categoryTypeId;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Integer guideNum;
    private String guideName;
    private String unit;
    private Date zdTime;
    private Byte source;
    private String industryCategory;
    /**
     * Nothing here keeps this string and the id list below in step.
     */
    private String industryIds;
    private List<Long> industryIdList;
}
