/*
 * Holds an evaluation sub-item's submitted and unsubmitted counts, accident count, a flag for
 * accidents within three years, and two lists of core-business links on top of the shared work
 * item fields. With no equality option set, Lombok's default equals leaves inherited fields out.
 */
package cn.belrilia.modules.health.vo.work.evaluate;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 评价子项 vo
 *
 */
@Data
public class EvaluateItemVO extends BaseWorkItemVO implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across rebuilds until this value
     * is changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 未提交数目
     */
    private Integer evaluateNoFinishTotal;
    /**
     * 已提交数目
     */
    private Integer evaluateTotal;

    /**
     * 事故统计
     */
    private Integer accidentCount;

    /**
     * 风险评价（最近三年是否有过事故记录）
     */
    private Boolean hasOccNowBetween3Year;

    /**
     * 项目核心业务列表
     */
    private List<SysCoreWorkModuleCorrelation> sysCoreWorkModuleCorrelationList;

    /**
     * 已上报的项目核心业务列表
     */
    private List<SysCoreWorkModuleCorrelation> uploadedProjectCoreWorkModuleCorrelationList;

}
