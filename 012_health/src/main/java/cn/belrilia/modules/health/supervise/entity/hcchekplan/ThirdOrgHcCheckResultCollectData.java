/*
 * Keyed row of third_org_hc_check_result_collect_data storing one dataKey and dataValue pair as
 * strings, linked by resultCollectId and tagged with a rowFlag alongside hcId, cid and
 * collectType.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_check_result_collect_data")
public class ThirdOrgHcCheckResultCollectData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String dataKey;
    private String dataValue;
    private Long cid;
    private Byte collectType;
    private Long hcId;
    private Long resultCollectId;
    private String rowFlag;
    private Boolean isValid;
}
