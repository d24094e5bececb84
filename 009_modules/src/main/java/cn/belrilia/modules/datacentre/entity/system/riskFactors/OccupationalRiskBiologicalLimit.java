/*
 * Entity for occupational_risk_biological_limit that maps only an id, generated by the same
 * RIGHT(uuid_short(), 19) query as the other system tables.
 */
package cn.belrilia.modules.datacentre.entity.system.riskFactors;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 生物接触限值
 */
@Data
@Table(name = "occupational_risk_biological_limit")
public class OccupationalRiskBiologicalLimit implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
}
