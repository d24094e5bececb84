/*
 * Declares a service typed on ReformItemAcceptanceRecord that also exposes operations on
 * ReformCheckMeasure. Records are fetched by one reform item, by a set of items or by company, and
 * are saved singly or as a list. Measures get single and batch update, save and insert methods,
 * plus list, page, delete and factor-name queries.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

public interface IReformItemAcceptanceRecordService extends IBaseService<ReformItemAcceptanceRecord> {

    List<ReformItemAcceptanceRecord> getListByReformItemId(Long reformId);


    /**
     * Besides the record, it needs the company id and the check-result id, and it returns a
     * ReformItemAcceptanceRecord.
     */
    ReformItemAcceptanceRecord saveAcceptanceInfo(ReformItemAcceptanceRecord acceptanceRecord,Long companyId,Long gpReportCheckResultId);

    List<ReformItemAcceptanceRecord> getListByCid(Long companyId);

    void deleteByReformId(Long reformItemId);

    Integer addRecordList(List<ReformItemAcceptanceRecord> acceptanceRecordList);

    /**
     * Takes a Set, so each reform item id is passed at most once.
     */
    List<ReformItemAcceptanceRecord> getListByReformItemIds(Set<Long> reformItemIds);

    /**
     * Returns a ReformCheckMeasure rather than a row count.
     */
    ReformCheckMeasure updateReformCheckMeasureByDetail(ReformCheckMeasure reformCheckMeasure);

    /**
     * Update, save and insert batch methods each return an Integer for the list as a whole.
     */
    Integer updateBatchReformCheckMeasure(List<ReformCheckMeasure> reformCheckMeasureList);

    Integer saveBatchReformCheckMeasure(List<ReformCheckMeasure> reformCheckMeasureList);

    Integer insertReformCheckMeasureList(List<ReformCheckMeasure> reformCheckMeasureList);

    List<ReformCheckMeasure> getReformCheckMeasureList(ReformCheckMeasure reformCheckMeasure);

    /**
     * Uses the same ReformCheckMeasure filter as the list query above, with paging from the
     * JqGridParam.
     */
    PageInfo<ReformCheckMeasure> getPageReformCheckMeasureList(JqGridParam jqGridParam, ReformCheckMeasure reformCheckMeasure);

    Integer deleteReformCheckMeasure(Long reformCheckMeasureId);

    /**
     * Returns plain names for one measure id, not entities.
     */
    List<String> getCheckMeasureFactorNameList(Long reformCheckMeasureId);
}
