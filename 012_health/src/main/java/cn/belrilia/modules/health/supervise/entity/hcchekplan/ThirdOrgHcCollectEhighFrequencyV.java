/*
 * Row of third_org_hc_collect_ehigh_frequency_v with one string result, the nested plan object and
 * a boxed isValid; unlike the factor rows it has no HarmFactor field.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_collect_ehigh_frequency_v")
public class ThirdOrgHcCollectEhighFrequencyV implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long hcId;
    private Byte collectType;
    private Long resultCollectId;
    private String result;
    private HcCheckThirdOrgPlan hcCheckPlan;
    private Boolean isValid;
}
