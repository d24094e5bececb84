/*
 * Maps an eme_report_contact row: a contact person's name and company, scoped to a company cid and
 * flagged valid or not. It has no audit columns.
 */
package cn.belrilia.modules.health.entity.work.eme;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "eme_report_contact")
public class EmeReportContact implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "person_name")
    private String personName;

    @Column(name = "person_company")
    private String personCompany;
}
