/*
 * Holds one check organisation's check plan counts for a year, with a list of hcId month counts
 * for each of the twelve months.
 */
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HcCheckPlanCountDailyPageVo implements Serializable {
    private Long checkOrgId;
    /**
     * Each month list starts empty rather than null, so a month with no data still reads and
     * serializes as an empty list; month1 through month12 keep a fixed field per month instead of
     * an indexed collection.
     */
    private List<HcCheckPlanCountMonthVo> month1 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month2 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month3 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month4 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month5 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month6 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month7 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month8 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month9 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month10 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month11 = new ArrayList<>();
    private List<HcCheckPlanCountMonthVo> month12 = new ArrayList<>();

    private static final long serialVersionUID = 1L;
}
