/*
 * Row of third_org_hc_collect_ultravioletlight_v adding a classify string, three numbered
 * irradiance, exposure and result sets, and an unnumbered irradiance and exposure to the shared
 * collect fields.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_collect_ultravioletlight_v")
public class ThirdOrgHcCollectUltravioletlightV implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long hcId;
    private Byte collectType;
    private Long resultCollectId;
    private String result;
    private HcCheckThirdOrgPlan hcCheckPlan;
    private String classify;
    private String irradiance1;
    private String exposure1;
    private String result1;
    private String exposure2;
    private String irradiance2;
    private String result2;
    private String exposure3;
    private String irradiance3;
    private String result3;
    /**
     * The unnumbered irradiance and exposure are separate fields; nothing here derives them from
     * the numbered sets.
     */
    private String irradiance;
    private String exposure;
    private Boolean isValid;
}
