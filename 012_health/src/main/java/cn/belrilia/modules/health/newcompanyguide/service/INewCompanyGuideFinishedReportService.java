/*
 * Declares the finished-report service, built on the base-service operations for
 * NewCompanyGuideFinishedReport. Its methods work over cid lists: they collect step info, refresh
 * reports by refresh model and step, batch save, and read reports by cid. The paged and
 * single-detail queries are built from a NewCompanyGuideProcessParam.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideFinishedReport;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.newcompanyguide.params.NewCompanyGuideProcessParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface INewCompanyGuideFinishedReportService extends IBaseService<NewCompanyGuideFinishedReport> {

    /**
     * 获取企业指导流程表中的步骤信息
     *
     * @param cid
     */
    void collectPhaseInfo(List<Long> cid,StepEnum... phase);

    PageInfo<NewCompanyGuideProcessModel> pageCollectGuideInfo(JqGridParam jqGridParam, NewCompanyGuideProcessParam processParam);

    NewCompanyGuideProcessModel detailCollectGuideInfo(NewCompanyGuideProcessParam processParam);

    /**
     * phase is varargs, so callers may pass no steps and the implementation then receives an empty
     * array; collectPhaseInfo's phase works the same way, while collectOtherGuideFinishedReport
     * takes its refresh models as a List.
     */
    void refreshFinishReport(List<Long> cid, NewCompanyGuideRefreshModelEnum refreshModel, StepEnum... phase);

    void collectOtherGuideFinishedReport(List<Long> cid,List<NewCompanyGuideRefreshModelEnum> refreshModels);

    void batchSaveGuideFinishedReport(List<NewCompanyGuideFinishedReport> modelList);

    List<NewCompanyGuideFinishedReport> getInfoByCid(List<Long> cid);

}
