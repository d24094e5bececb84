/*
 * Maps a row of company_risk holding a company's risk level, evaluation time and last updater.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
@Table(name = "company_risk")
public class CompanyRisk implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;
    private Integer level;
    private Date evaluateTime;
    private Long updateBy;
    @Transient
    private String companyName;
    @Transient
    private List<CompanyRiskFiles> files;
}
