/*
 * Groups a workplace and its protective articles with a list of check plans. The line count is
 * derived from those plans rather than kept in the field.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Doc6WorkPlaceHarmFactor implements Serializable {
    private static final long serialVersionUID = 1L;

    private String workPlace;
    private String protectiveArticles;
    private Integer lineNum;

    private List<Doc6WorkPlaceHarmFactorCheckPlan> checkPlanList = new ArrayList<>();


    /**
     * Lombok keeps this hand-written getter, so a value set through setLineNum is never returned.
     * The result is the total size of every result's inner list across all plans. For example, two
     * plans whose results hold 2 and 3 entries give 5.
     */
    public Integer getLineNum() {
        if (checkPlanList.isEmpty()) {
            return 0;
        }
        int num = 0;
        // 统计行数
        for (Doc6WorkPlaceHarmFactorCheckPlan checkPlan : checkPlanList) {
            for (Doc6WorkPlaceHarmFactorResult tmpResult : checkPlan.getResultList()) {
                if (tmpResult.getList().isEmpty()) {
                    continue;
                }
                num += tmpResult.getList().size();
            }
        }
        return num;
    }
}
