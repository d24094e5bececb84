/*
 * Serializable value object linking a company's workplace investigation id and self-judgement id
 * with the resulting risk level, judgement level and risk classification codes, each stored as a
 * Long.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyInvestigationAndSelfJudgeStatVo  implements Serializable {
    private Long cid;
    /**
     * 工作场所调查 id
     */
    private Long investigationId;
    /**
     * 自主判定 id
     */
    private Long selfId;
    /**
     * 风险等级
     */
    private Long riskLevel;
    /**
     * 判定结果等级
     */
    private Long judgeLevel;
    /**
     * 风险种类
     */
    private Long riskClassify;
}
