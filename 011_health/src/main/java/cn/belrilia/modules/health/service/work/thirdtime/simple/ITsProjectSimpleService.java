/*
 * Declares the service contract for TsProjectSimple records: paged and filtered queries, saving,
 * deleting, closing, syncing and resetting records, per-company counts, and rolling a supervised
 * record back. The interface holds no state, so callers pass company, user and record identifiers
 * as arguments. The generic persistence methods come from IBaseService.
 */
package cn.belrilia.modules.health.service.work.thirdtime.simple;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.param.threeTime.EditParam;
import cn.belrilia.modules.health.pojo.ComplianceTsProjectCount;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import cn.belrilia.modules.health.supervise.service.keyFactory.IApprovalDataSourceService;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implementations must satisfy both the generic TsProjectSimple base service and the approval
 * data-source contract.
 */
public interface ITsProjectSimpleService extends IBaseService<TsProjectSimple>, IApprovalDataSourceService {

    /**
     * Paging follows the jqGrid parameters and the result is a PageHelper PageInfo; hiderOut and
     * auditStatus are passed alongside them.
     */
    PageInfo<TsProjectSimple> pageTsProjectSimple(JqGridParam jqGridParam, Integer hiderOut, Byte auditStatus );

    /**
     * Returns the stored TsProjectSimple. It is declared to throw Exception, so callers must catch
     * or propagate it.
     */
    TsProjectSimple saveOrUpdateTsProject(TsProjectSimple tsProject, Long loginUser, Long loginCompanyId) throws Exception;

    void delTsProject(TsProjectSimple tsProject, Long loginUser) throws Exception;

    /**
     * The result maps a string key to an inner map of integer keys and integer values, for one
     * company.
     */
    Map<String, Map<Integer, Integer>> getCountForVisualize(Long compId);

    /**
     * Takes the same SearchParam as list, but wraps the rows in a LayUiResponseResult.
     */
    LayUiResponseResult<TsProjectSimple> pageList(SearchParam searchParam);

    List<TsProjectSimple> list(SearchParam searchParam) ;
    /**
     * 三时筛查报告结果数据
     */
    void syncData(Long companyId);

    void deleteSyncData(Long companyId);

    TsProjectInfo getFinishAndTotalNum(Long companyId);

    void close(TsProjectSimple tp, Company company, StaffInfo user);

    int countClosedNum(Long companyId);

    int countLast2YearNum(Long companyId) ;

    TsProjectSimple getDetailById(Long id);

    TsProjectSimple saveInfo(TsProjectSimple tsProjectSimple,EditParam editParam) throws Exception;

    /**
     * Declared to throw Exception; takes the record id, an audit id and a remark.
     */
    void superviseBack2Default(Long id, Long auditId, String remark) throws Exception;

    /**
     * 获取当前公司当前年度未结束的三时项目个数
      */
    int countUnFinishNum(Long companyId);

    // 上一年是否有已完成的三时项目
    Boolean existFinishedProjects(Long tCompanyId, Date lastYearStart);

    // 更改上一年的进行中的项目状态 已过期
    void changeLastYearINGProjectStatus(Long tCompanyId);

    /**
     * 获取公司下三时项目信息
     * @param companyIds
     * @param year
     */
    List<ComplianceTsProjectCount> getComplianceTsProjectCount(List<Long> companyIds, Integer year);

    TsProjectSimple getTsProjectSimpleByArchiveId(Long archiveId);
    TsProjectSimple getByProjectCode(String projectCode);

    List<TsProjectSimple> getNewGuideProjectList(List<Long> cids,Boolean isSupervise);

    void submitNewCompanyGuideTsProject(Long userId,Company company,StaffInfo company1) throws Exception;

    void resetTsProject(Long companyId);
}
