/*
 * Carries a company's supervision area, keyed by cid, as id and name pairs at four levels:
 * province, city, area and street.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业监管区域
 */
@Data
public class ComSuperviseAreaModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long provinceId;
    private String provinceName;
    private Long cityId;
    private String cityName;
    private Long areaId;
    private String areaName;
    private Long streetId;
    private String streetName;
}
