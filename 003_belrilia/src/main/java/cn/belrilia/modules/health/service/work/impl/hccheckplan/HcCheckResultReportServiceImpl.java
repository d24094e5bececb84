/*
 * Manages HcCheckResultReport rows and keeps the isResultReport flag of the linked HcCheckPlan in
 * step with them. Adding a report sets the flag, deleting clears it, and moving a report to
 * another plan clears the old plan's flag and sets the new one's. Read methods run the mapper
 * search, then enrich each row one at a time with plan details from IHcCheckPlanService and the
 * updater's name from IStaffInfoService. The yearly list also adds type names and file metadata
 * from ISysFileProvideService. Paged lists use PageHelper, so the page set-up must stay directly
 * before the mapper call it applies to.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultReportMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultReportServiceImpl extends BaseServiceImpl<HcCheckResultReportMapper, HcCheckResultReport> implements IHcCheckResultReportService {

    @Autowired
    private IHcCheckTypeService hcCheckTypeService;
    @DubboReference
    ISysFileProvideService sysFileService;
    @Autowired
    HcCheckResultReportMapper hcCheckResultReportMapper;
    @Autowired
    IHcCheckPlanService hcCheckPlanService;
    @Autowired
    IStaffInfoService staffInfoService;

    /**
     * PageHelper.startPage paginates only the next query on this thread, so the per-row plan and
     * staff lookups that follow are not paged. The PageInfo built from that page list carries the
     * total count. checkDate is taken from the plan's checkTime, and hcCheckPlan is set even when
     * the lookup returns null.
     */
    public PageInfo<HcCheckResultReport> getHcCheckResultReportListBySearchParam(JqGridParam jparam, HcCheckResultReport report) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckResultReport> list = hcCheckResultReportMapper.getHcCheckResultReportListBySearchParam(report);
        for(HcCheckResultReport hr : list){
            if(hr.getHcId() != null){
                HcCheckPlan hp = hcCheckPlanService.getHcCHeckPlanById(hr.getHcId());
                if(hp != null){
                    hr.setCheckDate(hp.getCheckTime());
                    hr.setCheckTypeName(hp.getCheckTypeName());
                }
                hr.setHcCheckPlan(hp);
            }
            if(hr.getUpdateBy()!=null){
                hr.setUpdator(staffInfoService.getStaffNameIncludeDelStatusByStaffId(hr.getUpdateBy()));
            }
        }
        return new PageInfo<HcCheckResultReport>(list);
    }

    /**
     * Counts the valid rows of the cid with status 0 by loading the full unpaged search result and
     * taking its size. Returns 0 when nothing matches.
     */
    @Override
    public Integer getHcCheckResultReportingCountList(Long cid){
        HcCheckResultReport report = new HcCheckResultReport();
        report.setCid(cid);
        report.setIsValid(Global.TRUE);
        report.setStatus((byte)0);
        List<HcCheckResultReport> list = hcCheckResultReportMapper.getHcCheckResultReportListBySearchParam(report);
        return list.size();
    }
    /**
     * Saves only when the plan exists and its isResultReport is exactly FALSE. A missing plan, a
     * null flag or a plan already reported leaves the database untouched. The same report object
     * is returned in every case, so the result does not show whether anything was saved.
     */
    @Transactional(readOnly = false)
    public HcCheckResultReport addHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId,Long cid) {
        HcCheckPlan old = hcCheckPlanService.getById(report.getHcId());
        //计划存在且尚未上报时才新增，避免重复
        if(old != null && old.getIsResultReport() != null && Global.FALSE.equals(old.getIsResultReport())) {
            this.add(report, loginStaffId,cid);
            HcCheckPlan hc = new HcCheckPlan();
            hc.setIsResultReport(Global.TRUE);
            hc.setId(report.getHcId());
            hcCheckPlanService.update(hc);
        }
        return report;
    }
    /**
     * If the report moves to another plan, the old plan's flag is cleared first, so that plan can
     * later take a new report through addHcCheckResultReportSubmit. The clearing step is skipped
     * when the stored report is missing or either hcId is null. The current plan is flagged even
     * when the hcId has not changed.
     */
    @Transactional(readOnly = false)
    public HcCheckResultReport updateHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId) {
        HcCheckResultReport oldReport = getById(report.getId());
        if(oldReport != null && oldReport.getHcId() != null && report.getHcId() != null
                && !oldReport.getHcId().equals(report.getHcId())) {
            HcCheckPlan oldPlan = new HcCheckPlan();
            oldPlan.setIsResultReport(Global.FALSE);
            oldPlan.setId(oldReport.getHcId());
            hcCheckPlanService.update(oldPlan);
        }
        HcCheckPlan hc = new HcCheckPlan();
        hc.setIsResultReport(Global.TRUE);
        hc.setId(report.getHcId());
        hcCheckPlanService.update(hc);
        update(report, loginStaffId);
        return report;
    }
    /**
     * 按原来的工作流更新一个复制出的新版
     * */
    @Transactional(readOnly = false)
    public HcCheckResultReport updateAdminHcCheckResultReportSubmit(HcCheckResultReport report, Long loginStaffId){
        // When the plan changes, the stored version is added again with its id set to null and
        // status 0, keeping the old hcId. The incoming report then overwrites the original id and
        // points at the new plan. Unlike updateHcCheckResultReportSubmit, this method does not
        // reset the old plan's isResultReport.
        HcCheckResultReport oldReport = getById(report.getId());
        //改了计划，新增一个
        if(!report.getHcId().equals(oldReport.getHcId())){
            //status设置未上报
            oldReport.setId(null);
            oldReport.setStatus((byte)0);
            add(oldReport);
        }
        HcCheckPlan hc = new HcCheckPlan();
        hc.setIsResultReport(Global.TRUE);
        hc.setId(report.getHcId());
        hcCheckPlanService.update(hc);
        update(report, loginStaffId);
        return report;
    }
    /**
     * Deletes through the base delete with the staff id, then clears isResultReport on the
     * report's plan so addHcCheckResultReportSubmit will accept a new report for it. An unknown id
     * changes nothing.
     */
    @Transactional(readOnly = false)
    public void deleteHcCheckResultReportById(Long id, Long loginStaffId) {
        HcCheckResultReport report = getById(id);
        if(report != null) {
            delete(report, loginStaffId);//删除成功后执行下面的修改体检计划的操作
            HcCheckPlan hc = hcCheckPlanService.getById(report.getHcId());
            if(hc != null) {
                hc.setIsResultReport(Global.FALSE);
                hcCheckPlanService.update(hc);
            }
        }
    }
    /**
     * Does not remove the row. It only sends an object holding the id and status 0 to update, and
     * leaves the plan's flag unchanged.
     */
    @Transactional(readOnly = false)
    public void  deleteAdminHcCheckResultReportSubmit(Long id, Long loginStaffId){
        HcCheckResultReport report = new HcCheckResultReport();
        report.setId(id);
        report.setStatus((byte)0);
        update(report);
    }
    /**
     * Single-row version of the list enrichment: it attaches the plan and the updater's name but
     * not checkDate or checkTypeName. Returns null for an unknown id.
     */
    public HcCheckResultReport getHcCheckResultReportById(Long id){
        HcCheckResultReport hr = getById(id);
        if(hr != null){
            if(hr.getHcId() != null){
                HcCheckPlan hp = hcCheckPlanService.getHcCHeckPlanById(hr.getHcId());
                hr.setHcCheckPlan(hp);
            }
            if(hr.getUpdateBy()!=null){
                hr.setUpdator(staffInfoService.getStaffNameIncludeDelStatusByStaffId(hr.getUpdateBy()));
            }
        }
        return hr;
    }
    @Override
    public Integer getNoReportHcCheckPlansCount(Long cid){
        return hcCheckResultReportMapper.getNoReportHcCheckPlansCount(cid);
    }

    /**
     * 按年份输出结果上报的列表
     * */
    public List<HcCheckResultReport> getHcCheckResultReportsBycid(Long cid, int year){
        // Searches by cid and status 1 only, then filters by year in memory, because the year is
        // read from the plan's checkTimeBegin rather than from the report.
        HcCheckResultReport report = new HcCheckResultReport();
        report.setCid(cid);
        report.setStatus((byte)1);
        List<HcCheckResultReport> list = hcCheckResultReportMapper.getHcCheckResultReportListBySearchParam(report);
        List<HcCheckResultReport> newList = new ArrayList<>();
        for(HcCheckResultReport hr : list){
            // 计划存在＋计划时间合理＋上报的状态为上报完成
            String checkTime = "";
            // A report with an hcId is dropped when its plan is missing, has no begin time or
            // begins in another year. A report with no hcId passes through unfiltered and without
            // plan details.
            if(hr.getHcId() != null){
                HcCheckPlan hp = hcCheckPlanService.getById(hr.getHcId());
                if(hp != null && hp.getCheckTimeBegin() != null && DateUtils.getYear(hp.getCheckTimeBegin()) == year){
                    if(hp.getCheckTimeBegin() != null) {
                        checkTime = DateUtils.formatDate(hp.getCheckTimeBegin());
                    }
                    // checkDate becomes the formatted begin time followed by 至, plus the formatted
                    // end time when one is present.
                    hr.setCheckDate(checkTime + "至");
                    if(hp.getCheckTimeEnd() != null) {
                        hr.setCheckDate(hr.getCheckDate() + DateUtils.formatDate(hp.getCheckTimeEnd()));
                    }
                    if(hp.getCheckType() != null){
                        HcCheckType type = hcCheckTypeService.getById(hp.getCheckType());
                        if(type != null){
                            hr.setCheckTypeName(type.getCheckTypeName());
                        }
                    }
                    hr.setHcCheckPlan(hp);
                }else {
                    continue;
                }
            }
            if(hr.getUpdateBy()!=null){
                hr.setUpdator(staffInfoService.getStaffNameIncludeDelStatusByStaffId(hr.getUpdateBy()));
            }
            // reportFileIds is a comma-separated id list, so "12,34" yields two attachments, each
            // looked up separately. An id with no file record still produces an attachment holding
            // only its fileId. An entry that is not a valid long, such as the empty entry in
            // "12,,34", throws NumberFormatException.
            if(StringUtils.isNotEmpty(hr.getReportFileIds())) {
                List<HcCheckAttachment> attachments = new ArrayList<>();
                String[] fileIds = hr.getReportFileIds().split(",");
                for (String fileId : fileIds) {
                    HcCheckAttachment attachment = new HcCheckAttachment();
                    attachment.setFileId(Long.valueOf(fileId));
                    SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(fileId));
                    if (sysFile != null) {
                        attachment.setAttachmentName(sysFile.getFileName());
                        attachment.setOssUrl(sysFile.getOssUrl());
                        attachment.setSysFile(sysFile);
                    }
                    attachments.add(attachment);
                }
                hr.setAttachments(attachments);
            }
            newList.add(hr);
        }
        return newList;
    }
    /**
     * Builds rows for export and applies no paging, so every matching row is returned. Ids are
     * overwritten with 1-based row numbers, so the returned objects no longer carry database ids.
     * checkOrgName comes from the plan's checkWorkName, and the updator field is reused to hold
     * reportDate formatted as yyyy-MM-dd.
     */
    public List<HcCheckResultReport> exportHcCheckPlanReportResultStatData(HcCheckResultReport report){
        List<HcCheckResultReport> list = hcCheckResultReportMapper.getHcCheckResultReportListBySearchParam(report);
        for(int i = 0; i < list.size(); i++){
            HcCheckResultReport hr = list.get(i);
            hr.setId(Long.valueOf(i + 1));
            if(hr.getHcId() != null){
                HcCheckPlan hp = hcCheckPlanService.getHcCHeckPlanById(hr.getHcId());
                if(hp != null){
                    hr.setCheckDate(hp.getCheckTime());
                    hr.setCheckTypeName(hp.getCheckTypeName());
                    hr.setCheckOrgName(hp.getCheckWorkName());
                }
            }
            if(hr.getReportDate() != null){
                hr.setUpdator(DateUtils.format(hr.getReportDate(),"yyyy-MM-dd"));
            }

        }
        return list;
    }

    /**
     * Same enrichment as getHcCheckResultReportListBySearchParam but over a different mapper
     * query. DataScopeHelper.startDataScope is called between startPage and the query.
     */
    public PageInfo<HcCheckResultReport> getHcCheckResultReportListIncludeNulltiyBySearchParam(JqGridParam jparam, HcCheckResultReport report){
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan","hc_check_result_report");
        List<HcCheckResultReport> list = hcCheckResultReportMapper.getHcCheckResultReportListIncludeNulltiyBySearchParam(report);
        for(HcCheckResultReport hr : list){
            if(hr.getHcId() != null){
                HcCheckPlan hp = hcCheckPlanService.getHcCHeckPlanById(hr.getHcId());
                if(hp != null){
                    hr.setCheckDate(hp.getCheckTime());
                    hr.setCheckTypeName(hp.getCheckTypeName());
                }
                hr.setHcCheckPlan(hp);
            }
            if(hr.getUpdateBy()!=null){
                hr.setUpdator(staffInfoService.getStaffNameIncludeDelStatusByStaffId(hr.getUpdateBy()));
            }
        }
        return new PageInfo<HcCheckResultReport>(list);
    }
}
