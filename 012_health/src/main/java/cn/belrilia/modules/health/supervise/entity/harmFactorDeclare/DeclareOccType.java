/*
 * Carries one nullable count, totalNum, for declare_occ_type; Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "declare_occ_type")
public class DeclareOccType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer totalNum;
}
