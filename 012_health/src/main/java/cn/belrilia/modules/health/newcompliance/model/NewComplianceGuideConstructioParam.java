/*
 * Carries area filters: id, level and name, city-only and district-only flags that default to
 * false, and a this-year flag that starts null.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceGuideConstructioParam implements Serializable{
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    // 只看市
    private Boolean cityShow = false;
    // 只看区
    private Boolean areaShow = false;
    // 本年度
    private Boolean thisYear;

}
