/*
 * Bundles evaluation base info, evaluation info, one check plan and its check results into one
 * serializable value object with no logic of its own.
 */
package cn.belrilia.modules.health.vo.outdata.evaluate;

import cn.belrilia.modules.health.vo.outdata.checkplan.CheckPlanImportParam;
import cn.belrilia.modules.health.vo.outdata.checkplan.CheckResultImportParam;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString from all four fields.
 */
@Data
public class NowEvaluateModel implements Serializable {

    /**
     * 评价基础信息
     */
    private EvaluateBaseInfo baseInfo;

    /**
     * 评价信息
     */
    private EvaluateInfo evaluateInfo;

    /**
     * 检测计划
     */
    private CheckPlanImportParam checkInfo;

    /**
     * 检测结果列表
     */
    private List<CheckResultImportParam> checkResultInfoList;

}
