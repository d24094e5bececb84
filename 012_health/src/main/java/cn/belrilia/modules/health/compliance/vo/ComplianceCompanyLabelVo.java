/*
 * Carries nullable Boolean labels for one compliance record, keyed by complianceId: exit items,
 * objections, appeals and a promise data clash, with Lombok accessors.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceCompanyLabelVo implements Serializable {

    /**
     * 所属台账记录 id
     */
    private Long complianceId;

    /**
     * 是否存在不合规项
     */
    private Boolean hasExitItems;

    /**
     * 是否存在合规性异议
     */
    private Boolean hasObjection;

    /**
     * 是否存在申诉处理
     */
    private Boolean hasAppeal;

    private Boolean promiseDataClash;
}
