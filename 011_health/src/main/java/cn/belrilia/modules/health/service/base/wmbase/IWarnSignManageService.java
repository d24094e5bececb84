/*
 * Declares the service contract for warning-sign management records, the parent rows whose
 * children the detail service handles. It also extends IApprovalDataSourceService, so any
 * implementation must satisfy that contract as well as the generic base service. It covers search,
 * paging, deletion, cloning, save-or-submit, report-status changes and marking records as history.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.supervise.service.keyFactory.IApprovalDataSourceService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 警示标识接口
 */
public interface IWarnSignManageService extends IBaseService<WarnSignManage>,
        IApprovalDataSourceService {

    /**
     * 根据查询条件获取主表列表
     */
    List<WarnSignManage> getListSignManageBySearchModel(WarnSignManage warnSignManageSearchModel);

    /**
     * Paged version of the search-model query above, with paging taken from JqGridParam and
     * results wrapped in PageInfo.
     */
    PageInfo<WarnSignManage> getPagesSignManageBySearchModel(JqGridParam jqGridParam, WarnSignManage warnSignManageSearchModel);

    /**
     * Bulk delete by record ids comes in two overloads: this one takes the acting operator's id
     * and the next does not. Both return an Integer.
     */
    Integer deleteByIds(List<Long> signManageIds,Long operatorId);

    Integer deleteByIds(List<Long> signManageIds);

    /**
     * 克隆警示标识管理档案主/子表
     */
    WarnSignManage cloneSignManage(Long signManageId, Long operatorId);

    /**
     * 保存或者提交警示标识档案主/子表
     */
    WarnSignManage saveOrSubmitSignManage( WarnSignManage warnSignManage, Integer type);
    /**
     * 更新管理档案的上报状态
     */
    Integer changeRecordReportType(Long recordId, Integer reportType, Long operatorId);

    /**
     * Takes only a company id and returns a list of Integer year values.
     */
    List<Integer> getAllRecordYearBySearch(Long companyId);

    /**
     * 工单审核时新增警示标识档案
     * */
    WarnSignManage addRecordByCheck(WarnSignManage warnSignManage);

    /**
     * Shares its search-model signature with getListSignManageBySearchModel, but it is a separate
     * method, so callers choose between the two by name.
     */
    List<WarnSignManage> getFullSignManage(WarnSignManage warnSignManageSearchModel);

    /**
     * 获取近两年内新增标识在存在已完成状态的数量
     */
    Integer getLastTwoYearsCompletedNum(Long companyId);

    /**
     * 验证档案是否存在不为完成状态的
     * */
    String verifyData(WarnSignManage warnSignManage);

    /**
     * 设为历史档案
     * */
    Long setTermination(WarnSignManage warnSignManage, Long operatorId, Company company);

    /**
     * Accepts several company ids at once and returns one combined WarnSignManage list for all of
     * them.
     */
    List<WarnSignManage> selectLatestData(List<Long> companyIds);
}
