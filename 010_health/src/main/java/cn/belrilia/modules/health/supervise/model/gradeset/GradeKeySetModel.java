/*
 * Pairs one grade key set with its harm key sets, so each instance is one entry of the grade
 * system.
 */
package cn.belrilia.modules.health.supervise.model.gradeset;

import cn.belrilia.modules.health.supervise.entity.gradeset.GradeHarmKeyset;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeKeyset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 等级体系
 */
@Data
public class GradeKeySetModel implements Serializable {
    private GradeKeyset gradeKeyset;
    /**
     * Starts as an empty list rather than null, though the Lombok setter can still replace it.
     */
    private List<GradeHarmKeyset> harmKeysetList = new ArrayList<>();
}
