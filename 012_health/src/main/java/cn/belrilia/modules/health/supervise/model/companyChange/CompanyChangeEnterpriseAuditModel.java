/*
 * Declares a serializable data class that carries no fields beyond its version id.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeEnterpriseAuditModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
