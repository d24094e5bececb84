/*
 * Grade settings for an area: harm factor ids held as one string, a HarmFactor list alongside
 * them, and a grade code.
 */
package cn.belrilia.modules.health.supervise.entity.gradeset;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "grade_harm_keyset")
public class GradeHarmKeyset implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long areaId;
    private String harmIds;
    private List<HarmFactor> harmList;
    private Byte grade;
}
