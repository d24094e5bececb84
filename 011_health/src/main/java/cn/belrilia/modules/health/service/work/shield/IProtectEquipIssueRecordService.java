/*
 * Declares the service contract for ProtectEquipIssueRecord. It joins IBaseService persistence
 * with IApprovalDataSourceService, so implementations must supply both sets of methods. Callers
 * find records by filling a ProtectEquipIssueRecord as a searchModel, then page, delete, clone,
 * save or submit them, and ask for per-company years and counts.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.supervise.service.keyFactory.IApprovalDataSourceService;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface IProtectEquipIssueRecordService extends IBaseService<ProtectEquipIssueRecord> , IApprovalDataSourceService {

    List<ProtectEquipIssueRecord> getListIssueRecordBySearchModel(ProtectEquipIssueRecord searchModel);
    /**
     * The paged form of the list query above; the JqGridParam supplies the paging.
     */
    PageInfo<ProtectEquipIssueRecord> getPagesIssueRecordBySearchModel(JqGridParam param, ProtectEquipIssueRecord searchModel);

    /**
     * One of two delete overloads; this one also takes a companyId beside the id list.
     */
    Integer deleteByIds(List<Long> ids,Long companyId);

    Integer deleteByIds(List<Long> ids);

    ProtectEquipIssueRecord cloneRecord(Long id,Long companyId);

    /**
     * Save and submit share this one entry point and differ only in the status argument.
     */
    ProtectEquipIssueRecord saveOrSubmitRecord(ProtectEquipIssueRecord record, Integer status);

    /**
     * Changes only the reportType of the record with this id, scoped by companyId.
     */
    Integer changeRecordReportType(Long id, Integer reportType,Long companyId);

    List<Integer> getAllRecordYearBySearch(Long companyId);

    ProtectEquipIssueRecord addRecordByCheck(ProtectEquipIssueRecord record);

    List<ProtectEquipIssueRecord> getFullData(ProtectEquipIssueRecord protectEquipIssueRecord);

    Integer getLastTwoYearsCompletedNum(Long companyId);

    /**
     * 验证方法
     * 检查某月份防护用品发放记录是否有完整填写所有工种发放记录
     * @param protectEquipIssueRecord
     * @return
     */
    String  verifyData(ProtectEquipIssueRecord protectEquipIssueRecord);

    /**
     * 获取首次和最后一次制定
     * @param protectEquipIssueRecord
     * @param companyId
     * @param company
     * @return
     */
    Long setTermination(ProtectEquipIssueRecord protectEquipIssueRecord,Long companyId, Company company);

    /**
     *
     * @param protectIds
     * @param years
     * @param params
     * @return
     */
    List<ProtectEquipIssueRecord> getProtectNum(List<Long> protectIds, List<Integer> years,Map<String,Object> params);
}
