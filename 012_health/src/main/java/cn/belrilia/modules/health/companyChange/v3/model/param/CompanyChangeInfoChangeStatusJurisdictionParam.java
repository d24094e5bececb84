/*
 * Sets one status with a reason on several change details at once, carrying the acting user's id,
 * organisation and name.
 */
package cn.belrilia.modules.health.companyChange.v3.model.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyChangeInfoChangeStatusJurisdictionParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> changeInfoDetailIdList;
    private Integer status;
    private String reason;
    private Long userId;
    private Long userOrgId;
    private String userName;
}
