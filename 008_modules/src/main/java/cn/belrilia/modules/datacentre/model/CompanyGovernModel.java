/*
 * Extends the CompanyGovern record with display names for its region levels, scale, register type
 * and industry. Because of callSuper = true, equals and hashCode also include the inherited
 * fields.
 */
package cn.belrilia.modules.datacentre.model;

import cn.belrilia.modules.datacentre.entity.CompanyGovern;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用人单位申报信息，带区域、规模、注册类型和行业的名称
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyGovernModel extends CompanyGovern implements Serializable {
    private static final long serialVersionUID = 1L;

    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String scaleName;
    private String registerTypeName;
    private String industryCategoryName;
}
