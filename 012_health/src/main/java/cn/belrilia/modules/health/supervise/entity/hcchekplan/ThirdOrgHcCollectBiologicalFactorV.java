/*
 * Row of third_org_hc_collect_biological_factor_v with a result String, harmName and checkProj
 * labels, and whole nested objects for the plan and its HarmFactor rather than their ids.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_collect_biological_factor_v")
public class ThirdOrgHcCollectBiologicalFactorV implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long hcId;
    private Byte collectType;
    private Long resultCollectId;
    private String result;
    private HcCheckThirdOrgPlan hcCheckPlan;
    private HarmFactor riskFactors;
    private String harmName;
    private String checkProj;
    private Boolean isValid;
}
