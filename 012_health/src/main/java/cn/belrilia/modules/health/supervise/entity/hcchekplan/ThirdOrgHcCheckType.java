/*
 * Keyed row of third_org_hc_check_type naming one check type per id under a cid, with a boxed
 * isValid flag read through getIsValid.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "third_org_hc_check_type")
public class ThirdOrgHcCheckType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String checkTypeName;
    private Long cid;
    private Boolean isValid;
}
