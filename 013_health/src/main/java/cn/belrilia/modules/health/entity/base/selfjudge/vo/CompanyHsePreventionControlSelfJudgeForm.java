/*
 * Carries one self-check submission: the company's self-check record, its list of check term rows,
 * and redundant operator and company names with a summary text.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for all five fields.
 */
@Data
public class CompanyHsePreventionControlSelfJudgeForm implements Serializable {

    /**
     * 自检企业信息
     */
    private CompanyHsePreventionControlSelfJudge selfJudge;

    /**
     * 自检明细
     */
    private List<OccupationalSelfJudgeTermV308> terms;

    /**
     * 填报人姓名，冗余字段
     */
    private String operaterName;

    /**
     * 企业姓名，冗余字段
     */
    private String companyName;

    /**
     * 总结项目
     */
    private String submitTotal;

}
