/*
 * Serializable risk grading record pairing Byte codes with a display name and the submit time as
 * text.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskInfo implements Serializable {
    // 风险等级
    private Byte riskType;

    // 状态
    private Byte status;

    // 风险等级名称
    private String riskTypeStr;

    // 申报时间
    private String submitTimeStr;
}
