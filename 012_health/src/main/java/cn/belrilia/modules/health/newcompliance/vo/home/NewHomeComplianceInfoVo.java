/*
 * Serializable Lombok data holder for one area's compliance counts, with generated getters,
 * setters, equals and toString.
 */
package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 新版本首页 基础合规item
 */
@Data
public class NewHomeComplianceInfoVo implements Serializable {
    private Long areaId;
    private String areaName;
    private Integer companyNum;
    private Integer complianceNum;
    private Integer compliantCount;
    /**
     * Kept as preformatted text rather than a number.
     */
    private String  proportion;
}
