/*
 * Serializable form that carries one self-judgement record with its list of detail terms, plus
 * text fields for the operator name, company name and submitted total.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over all five fields.
 */
@Data
public class MicroCompanyHsePreventionControlSelfJudgeForm  implements Serializable {
    /**
     * 自主判定
     */
    private MicroCompanyHsePreventionControlSelfJudge selfJudge;
    /**
     * 自主判定明细
     */
    private List<MicroOccupationalSelfJudgeTermV308> terms;
    private String operaterName;

    private String companyName;

    /**
     * Held as a String rather than a numeric type.
     */
    private String submitTotal;
}
