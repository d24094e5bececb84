/*
 * Keyed row of third_org_hc_check_result_collect tying a collectType code to an hcId and cid, with
 * creator, updater and an isValid flag; it has no result fields of its own.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_check_result_collect")
public class ThirdOrgHcCheckResultCollect implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Byte collectType;
    private Long hcId;
    private Long cid;
    private Long createBy;
    private Long updateBy;
    private Boolean isValid;
}
