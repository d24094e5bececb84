/*
 * Row of hc_check_third_org linking a keyed id to a thirdOrgId and thirdOrgName; isValid is a
 * boxed Boolean, so Lombok names its accessors getIsValid and setIsValid.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_third_org")
public class HcCheckThirdOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long thirdOrgId;
    private String thirdOrgName;
    private Boolean isValid;
}
