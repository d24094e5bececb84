/*
 * Declares check point result statistics. One read groups harm names by check plan ID and company
 * ID, and a batch insert stores a list of statistic rows, so grouped results can be saved in one
 * call.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckPlanCheckPointResultStat;

import java.util.List;

public interface IHcCheckPlanCheckPointResultStatService extends IBaseService<HcCheckPlanCheckPointResultStat> {
    List<HcCheckPlanCheckPointResultStat> getHarmNamesGroupByHcIdAndCid();

    void batchInsertHcCheckPlanCheckPointResultStats(List<HcCheckPlanCheckPointResultStat> hcCheckPlanCheckPointResultStatList);
}
