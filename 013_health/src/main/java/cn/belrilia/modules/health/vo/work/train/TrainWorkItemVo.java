/*
 * Carries training work-item view data on top of the base work-item fields. It holds list-page
 * button flags, counts of organizations missing a plan or summary, this year's submission flags,
 * risk-point correlation lists and an accident count. equals and hashCode skip the inherited
 * fields because callSuper is false.
 */
package cn.belrilia.modules.health.vo.work.train;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 培训工项信息
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class TrainWorkItemVo extends BaseWorkItemVO implements Serializable {

    /**
     * Fixed serial version keeps serialized instances readable while the field layout stays the
     * same.
     */
    private static final long serialVersionUID = 7604643449237669220L;

    /**
     * 列表页右上角的按钮，是否显示在最顶端
     */
    private Boolean isDislayAdd;
    /**
     * 未提交培训计划组织数
     */
    private Integer numOfUnFinishedTrainPlan;
    /**
     * 未提交培训总结的组织数
     */
    private Integer numOfUnFinishedTrainSumm;
    /**
     * 今年是否已提交培训总结
     */
    private Boolean haveTrainSummThisYear;
    /**
     * 今年是否已提交培训计划
     */
    private Boolean haveTrainPlanThisYear;
    /**
     * 工项列表右上角按钮，是否显示培训档案
     */
    private Boolean isDisplayTrainFile;

    /**
     * 【风险点问题】第三次风险隐患排查及治理
     */
    private List<SysCoreWorkModuleCorrelation> thirdTimeList;
    /**
     * 【风险点问题】本单位培训计划意见
     */
    List<SysCoreWorkModuleCorrelation> appearOrgTrainPlanList;

    /**
     * 【风险点问题】事故统计分析模块内的--全省--事故数量
     */
    private Integer accidentCount;
    /**
     * 提示提交数量
     */
    private Integer tipNum = 0;

}
