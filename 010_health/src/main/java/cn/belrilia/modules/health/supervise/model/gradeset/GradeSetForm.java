/*
 * Serializable form wrapping a list of grade key set models.
 */
package cn.belrilia.modules.health.supervise.model.gradeset;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GradeSetForm implements Serializable {
    /**
     * Unlike the harm list inside each model, this list starts null.
     */
    private List<GradeKeySetModel> gradeSetForm;
}
