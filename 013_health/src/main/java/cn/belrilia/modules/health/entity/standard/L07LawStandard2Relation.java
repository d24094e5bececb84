/*
 * Maps l07_law_standard2_relation with a Long id and an Integer pid. pid is narrower than the Long
 * ids used elsewhere, so it holds values only up to Integer.MAX_VALUE.
 */
package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "l07_law_standard2_relation")
public class L07LawStandard2Relation implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Integer pid;

    private static final long serialVersionUID = 1L;
}
