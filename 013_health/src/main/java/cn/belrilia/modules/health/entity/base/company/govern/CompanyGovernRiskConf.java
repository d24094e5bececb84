/*
 * Holds a company_govern_risk_conf row: a conf string tied to an area id, with a validity flag.
 */
package cn.belrilia.modules.health.entity.base.company.govern;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_govern_risk_conf")
public class CompanyGovernRiskConf implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "area_id")
    private Long areaId;
    /**
     * A free-form string; any structure in it is read by callers.
     */
    private String conf;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
