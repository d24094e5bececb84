/*
 * Serializable Lombok bean that gathers, for one cid, the risk, judge and final levels, the chosen
 * and last-checked grade, their update dates and check states, and two update flags; both
 * constructors leave the flags false and evaluateType at 1.
 */
package cn.belrilia.modules.health.vo.base.company.gradev3;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SelfReportCollectVo implements Serializable {
    /**
     * The one-argument constructor sets this, while the no-argument constructor leaves it null.
     */
    private Long cid;
    private String evaluateChangeReason;

    // 风险ID
    private Long riskId;
    // 自评信息ID
    private Long selfId;
    // 评价ID
    private Long evaluateId;
    // 当前评价信息来源是计算还是评价
    private Integer evaluateType = 1;


    // 风险等级
    private Integer riskLevel;
    // 评价等级
    private Integer judgeLevel;
    // 最终评价
    private Integer realJudgelevel;

    // 当前选择等级
    private Integer gradeLevel;

    // 上次审核选择等级
    private Integer lastCheckedGradeLevel;

    // 风险评价等级更新时间
    private Date riskUpdateDate;
    // 评价等级更新时间
    private Date judgeUpdateDate;
    // 评价更新时间
    private Date evaluateUpdateDate;

    // 风险审核状态
    private Integer riskCheckState;

    // 评价等级审核状态
    private Integer judgeCheckState;
    // 自评审核状态
    private Integer evaluateCheckState;

    // 风险等级是否有更新
    private Boolean riskHasUpdate = false;

    // 评价等级是否有更新
    private Boolean judgeHasUpdate = false;

    /**
     * Sets only cid, so every other field keeps its default: evaluateType 1, both update flags
     * false, and the rest null.
     */
    public SelfReportCollectVo(Long cid) {
        this.cid = cid;
    }
}
