/*
 * Carries only evaluation base info and evaluation info, without the check plan and check results
 * the other evaluate models hold.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import cn.belrilia.modules.health.vo.outdata.evaluate.EvaluateBaseInfo;
import cn.belrilia.modules.health.vo.outdata.evaluate.EvaluateInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PreEvaluateModel implements Serializable {

    private EvaluateBaseInfo base;

    /**
     * 评价信息
     */
    private EvaluateInfo evaluateInfo;

}
