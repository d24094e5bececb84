/*
 * Serializable Lombok data holder for an area's id, level and name, two show flags defaulting to
 * false, and a this-year flag.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceGuideConstructioParam implements Serializable {

    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Boolean cityShow = false;
    private Boolean areaShow = false;
    private Boolean thisYear;

}
