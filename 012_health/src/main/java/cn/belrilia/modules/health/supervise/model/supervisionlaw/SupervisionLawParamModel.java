/*
 * Carries the area and the year that scope the supervision and law-enforcement statistics.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

@Data
public class SupervisionLawParamModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 行政区域id：只统计该区域（含下级）的企业
     */
    private Long areaId;

    /**
     * 年度：只统计该年的监督检查（监督日期）和执法（结案日期）
     */
    private Integer year;
}
