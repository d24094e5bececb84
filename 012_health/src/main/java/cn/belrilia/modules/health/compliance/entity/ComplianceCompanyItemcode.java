/*
 * Maps a compliance_company_itemcode row: a code with its template text and an integer type.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "compliance_company_itemcode")
public class ComplianceCompanyItemcode implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String code;
    /**
     * Held as raw text; nothing in this class parses the template.
     */
    private String template;
    private Integer type;
    private Boolean isValid;
}
