/*
 * Serializable row holder for one harm and risk record, linking a job, an area and a harm factor
 * by id and name, with text fields that describe the risk; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.work.harmfactor;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmRiskDataVo implements Serializable {

    private Long harmWorkId;

    private Byte contactType;

    private String detpName;

    private Long workId;

    private String workName;

    private Long areaId;

    private String areaName;

    private String harmName;

    private Long harmId;

    private Long checkPlanId;

    private String harmCategory;

    private String harmDesc;

    private String riskDesc;

    private String riskCategory;

    private String riskScope;

    private String riskMaybeInfo;

    private String nowControlMeasures;

    private String aftermath;

    private String reveal;

    private String possibility;

    /**
     * Risk value and level are kept as strings, so numeric ordering or arithmetic needs the caller
     * to convert them.
     */
    private String riskValue;

    private String riskLevel;

    private String proposedControlMeasures;

}
