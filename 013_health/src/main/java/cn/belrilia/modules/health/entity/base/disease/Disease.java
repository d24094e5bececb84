/*
 * Holds one disease row: a disease_name under a generated id.
 */
package cn.belrilia.modules.health.entity.base.disease;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "disease")
public class Disease implements Serializable {
    @Column(name = "disease_name")
    private String diseaseName;
    /**
     * Unlike the Long ids elsewhere, this id is an Integer, and its generator attribute is the
     * string JDBC rather than a SQL expression.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "JDBC")
    private Integer id;

    private static final long serialVersionUID = 1L;
}
