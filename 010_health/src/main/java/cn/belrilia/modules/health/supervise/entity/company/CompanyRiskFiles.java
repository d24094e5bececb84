/*
 * Maps a row of company_risk_files, a link row pairing a risk record id with a file id, so that
 * one risk can hold many files.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "company_risk_files")
public class CompanyRiskFiles implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long riskId;
    private Long fileId;
}
