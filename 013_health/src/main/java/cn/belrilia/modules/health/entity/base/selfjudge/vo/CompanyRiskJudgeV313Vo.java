package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Each code is paired with its display name. judgeResultLevel is a Byte, unlike the Long
 * judgeLevel in the stat row.
 */
@Data
public class CompanyRiskJudgeV313Vo implements Serializable {
    /**
     * 判定结果等级 code
     */
    private Byte judgeResultLevel;

    /**
     * 判定结果等级 name
     */
    private String judgeResultLevelName;

    /**
     * 风险等级 code
     */
    private Long riskLevel;

    /**
     * 风险等级 name
     */
    private String riskLevelName;

    /**
     * 风险种类 code
     */
    private Long riskClassify;

    /**
     * 风险种类 name
     */
    private String riskClassifyName;

    /**
     * 企业id
     */
    private Long cid;
}
