/*
 * API view of a safety-evaluation project that inherits the SafetyEvaluationProject entity's
 * fields and adds the issuer's display name.
 */
package cn.belrilia.modules.giian.model.informationPublicity;

import cn.belrilia.modules.giian.entity.informationPublicity.SafetyEvaluationProject;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class SafetyEvaluationProjectModel extends SafetyEvaluationProject implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("发布人姓名")
    private String issuerName;
}
