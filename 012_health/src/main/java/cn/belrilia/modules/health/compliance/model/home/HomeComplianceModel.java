/*
 * Carries the area and filter values of a home-page compliance query.
 */
package cn.belrilia.modules.health.compliance.model.home;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals and hashCode; all fields are wrapper types, so any of them
 * may be null.
 */
@Data
public class HomeComplianceModel implements Serializable {

    /**
     * 行政区划编码
     */
    private Long areaId;

    /**
     * 行政区划级别
     */
    private Byte areaLevel;

    /**
     * 行政区划名称
     */
    private String areaName;

    /**
     * 是否本级单位
     */
    private Boolean thisLevel;

    /**
     * 所属行业类别
     */
    private Integer belongType;

    /**
     * 是否今年
     */
    private Boolean thisYear;
}
