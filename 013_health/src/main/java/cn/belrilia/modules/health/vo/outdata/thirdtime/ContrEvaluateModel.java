/*
 * Carries the same four parts as NowEvaluateModel (evaluation base info, evaluation info, a check
 * plan and its results) but names the first field base rather than baseInfo.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import cn.belrilia.modules.health.vo.outdata.checkplan.CheckPlanImportParam;
import cn.belrilia.modules.health.vo.outdata.checkplan.CheckResultImportParam;
import cn.belrilia.modules.health.vo.outdata.evaluate.EvaluateBaseInfo;
import cn.belrilia.modules.health.vo.outdata.evaluate.EvaluateInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ContrEvaluateModel implements Serializable {

    private EvaluateBaseInfo base;

    private EvaluateInfo evaluateInfo;

    private CheckPlanImportParam checkInfo;

    /**
     * Not initialized here, so it stays null until set.
     */
    private List<CheckResultImportParam> checkResultInfoList;


}
