/*
 * Maps a compliance_try_company_work row linking a work id to a cid, with a valid flag and no time
 * or author columns.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "compliance_try_company_work")
public class ComplianceTryCompanyWork implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long workId;
    private Long cid;
    private Boolean isValid;
}
