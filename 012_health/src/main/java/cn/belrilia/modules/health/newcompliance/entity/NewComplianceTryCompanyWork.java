/*
 * Maps one row of new_compliance_try_company_work, linking a workId to a cid, with isValid and no
 * audit dates.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "new_compliance_try_company_work")
public class NewComplianceTryCompanyWork implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long workId;
    private Long cid;
    private Boolean isValid;
}
