/*
 * Declares reads of stored TmReformRateTableHistory rows, either paged or as one row, and a backup
 * method driven by the same search parameter used for live rate statistics.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.TmReformRateTableHistory;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;

/**
 * <p>
 * 化解率数据表 服务类
 * </p>
 *
 */
public interface ITmReformRateTableHistoryService extends IBaseService<TmReformRateTableHistory> {
    /**
     * Paged read, returned as JqGridData.
     */
    JqGridData<TmReformRateTableHistory> getPageData(RiskSolveRateSearchParam searchParam);
    TmReformRateTableHistory getData(RiskSolveRateSearchParam searchParam);

    JqGridData<TmReformRateTableHistory> getRecordsPageData(JqGridParam jqGridParam);

    /**
     * Returns nothing, so callers see no result from the backup.
     */
    void historyDataBackup(RiskSolveRateSearchParam searchParam);
}
