/*
 * One distribution entry of a declaration with a workplace, unit and counts; deList holds entries
 * of this same type, so entries can nest to any depth.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "declare_occ_distribution")
public class DeclareOccDistribution implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer lenth;
    private Integer contactsNumNorep;
    private String workPlace;
    private List<DeclareOccDistribution> deList;
    private String decalareId;
    private String unit;
}
