/*
 * Returns the registered headcount of a commissioning unit as a single count.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 委检单位在册人员情况
 */
@Data
public class StuffSituationVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 在册总人数
     */
    private Integer stuffCount;
}
