/*
 * Static helpers for grade values: lowering a grade by one step with a floor of 1, mapping the
 * current stage to a target finish rate, and folding area levels into a belong type; none of them
 * keeps state.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.belrilia.common.util.CommonUtil;

import java.util.Objects;

public class GradeUtils {

    /**
     * 分数降级
     */
    public static Integer downgrade(Integer grade) {
        // Grades above 1 drop by one, so 3 becomes 2, while 1, 0 and negatives come back unchanged
        // and null stays null.
        if (grade != null) {
            if (grade > 1)
                return grade - 1;
            else
                return grade;
        }
        return null;
    }

    /**
     * 获取当前阶段指标达成率阶段存在目标值
     */
    public static Integer getFinishRateStageTarget() {
        // Stages 1, 2 and 3 give targets 30, 70 and 80; any other stage, including null, gives 0.
        Integer currStage = CommonUtil.currStage();
        if (Objects.equals(currStage, 1)) {
            return 30;
        } else if (Objects.equals(currStage, 2)) {
            return 70;
        } else if (Objects.equals(currStage, 3)) {
            return 80;
        }
        return 0;
    }

    /**
     * 计算行政区分类
     *
     * @param areaLevel 行政区级别
     */
    public static Integer caclBelongType(Byte areaLevel) {
        if (areaLevel == null) {
            return null;
        }
        // Levels 1 and 2 keep their own value as an Integer; any other non-null level, for example
        // 3, maps to 0.
        if (Objects.equals(areaLevel, Byte.valueOf((byte) 1))
                || Objects.equals(areaLevel, Byte.valueOf((byte) 2))
        ) {
            return (int) areaLevel;
        } else {
            return 0;
        }
    }
}
