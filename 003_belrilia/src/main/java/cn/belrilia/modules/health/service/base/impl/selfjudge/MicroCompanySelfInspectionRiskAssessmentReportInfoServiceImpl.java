package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.dao.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.MicroJudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exported as a Dubbo service. The lookups in getV314VoById and pageRiskExposeEvaluateVo that
 * change report fields change only the in-memory objects, because neither method calls an update.
 */
@DubboService
@Transactional(readOnly = true)
public class MicroCompanySelfInspectionRiskAssessmentReportInfoServiceImpl extends BaseServiceImpl<MicroCompanySelfInspectionRiskAssessmentReportInfoMapper, MicroCompanySelfInspectionRiskAssessmentReportInfo> implements IMicroCompanySelfInspectionRiskAssessmentReportInfoService {

    /**
     * Injected only if a bean of this type exists, otherwise left null; listPageDataV314 calls it
     * for rows with dataSource 1 and an operator id.
     */
    @Autowired(required = false)
    private IStaffInfoService staffInfoService;

    /**
     * Remote company master data: a batch lookup in addThisYearSelfInspectionRiskAssessmentReport
     * and a single lookup in saveSelfReportChangeReason.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * Resolves the economic type id into a code and a value for the display name in getV314VoById.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    /**
     * Source of the dashboard staff and health-check counts that are copied into new reports and
     * change reports.
     */
    @Autowired
    private CompanyReportInfoService companyReportInfoService;

    @Autowired
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Supplies the declared occupational disease count; a missing record or a missing count is
     * stored as 0.
     */
    @DubboReference
    private IDeclareBaseService declareBaseService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    /**
     * Operation log that is written when a report is submitted with status 2.
     */
    @DubboReference
    private IWorkOperateLogService workOperateLogService;

    /**
     * Self-judge records linked through selfReportId; they are fetched, chosen as the latest, or
     * deleted together with a change report.
     */
    @Autowired
    private IMicroCompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;

    /**
     * Optional injection; getV314VoById loads the terms of the linked self-judge through it.
     */
    @Autowired(required = false)
    private IMicroOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;

    /**
     * Term catalogue; its flag-3 entries supply the names of the self-judge terms.
     */
    @Autowired
    private ISelfInspectionTermService selfInspectionTermService;

    /**
     * Exposure evaluations linked through exposureReportId; getLatestNeedReportEv gives the
     * evaluation that a draft should link to.
     */
    @DubboReference
    private IMicroCompanyRiskExposeEvaluateService riskExposeEvaluateService;

    @DubboReference
    private IMicroCompanyRiskExposeEvaluateDataService riskExposeEvaluateDataService;

    /**
     * 删除报告，兼容自检和risk
     *
     * @param id
     * @param loginStaffId
     */
    @Transactional(readOnly = false)
    public void deleteReport(Long id, Long loginStaffId) {
        // Handles annual and change reports alike. The row is deleted through the inherited delete
        // and then read back by id, and the fields read back decide whether the linked self-judge
        // goes too. A null id does nothing.
        if (id == null) {
            return;
        }
        //需要删除自检部分，如果什么都没有，就删除吧

        MicroCompanySelfInspectionRiskAssessmentReportInfo info = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
        info.setId(id);

        //删除自检表
        this.delete(info, loginStaffId);

        MicroCompanySelfInspectionRiskAssessmentReportInfo info1 = this.getById(id);
        if (info1.getSelfReportId() != null) {
            // Only a change report (reportFromYear 2) whose changeReason contains "2", the mark
            // saveSelfReportChangeReason uses for a changed self-judge, cascades. contains is a
            // substring test, so "2" and "1,2" both match.
            if (Byte.valueOf("2").equals(info1.getReportFromYear())
                    && StringUtils.isNotEmpty(info1.getChangeReason())
                    && info1.getChangeReason().contains("2")) {
                //只删除选中自检的草稿或者驳回的情况
                MicroCompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(info1.getSelfReportId());
                // Only a self-judge in status 1 or 2 is deleted; one in any other status stays,
                // even though the report itself was deleted.
                if (Byte.valueOf("1").equals(selfJudge.getStatus())
                        || Byte.valueOf("2").equals(selfJudge.getStatus())) {
                    companyHsePreventionControlSelfJudgeService.deleteSelfJudge(info1.getSelfReportId(), loginStaffId);
                }
            }
        }
    }

    /**
     * The cid list is passed with a fourth argument of 100000 when cids are given. When the list
     * is null or empty, that argument is the count of all rows, taken by selectCount on an empty
     * probe entity. pageRiskExposeEvaluateVo calls this with one cid and null dates to get that
     * company's latest report.
     */
    public List<MicroCompanySelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange(Date beginDate, Date endDate, List<Long> cids) {
        List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfoList = null;
        if (CollectionUtils.isNotEmpty(cids)) {
            reportInfoList = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids, 10_0000);
        } else {
            reportInfoList = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids, dao.selectCount(new MicroCompanySelfInspectionRiskAssessmentReportInfo()));
        }
        return reportInfoList;
    }

    /**
     * PageHelper.startPage must stay directly before dao.listDataV314, because it pages only the
     * next query; the Page that query returns is what lets new PageInfo carry the total. Each row
     * is then enriched through remote calls: the operator name, the levels from the linked
     * evaluation and self-judge, their names, and the risk class.
     */
    public PageInfo<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam jqGridParam) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> list = dao.listDataV314(jqGridParam.getCid());
        list.forEach(s -> {
            if (s.getDataSource() != null && s.getDataSource() == 1) {
                //优先使用操作人
                if (s.getOperatorStaffId() != null) {
                    s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
                }
            }
            //风险等级
            if (s.getExposureReportId() != null) {
                //关联了固定表，使用固定表上的
                MicroCompanyRiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getById(s.getExposureReportId());
                // A linked evaluation that has a level overrides the riskLevel the query returned;
                // otherwise the query's value stays.
                if (riskExposeEvaluate != null && riskExposeEvaluate.getRiskLevel() != null) {
                    s.setRiskLevel(riskExposeEvaluate.getRiskLevel());
                }
            }

            if (s.getSelfReportId() != null) {
                // The linked self-judge's judgeLevel likewise replaces the row's value, converted
                // with intValue.
                MicroCompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(s.getSelfReportId());
                if (selfJudge != null && selfJudge.getJudgeLevel() != null) {
                    s.setJudgeLevel(selfJudge.getJudgeLevel().intValue());
                }
            }
            if (s.getJudgeLevel() != null) {
                // The judge level must be a code that MicroJudgeResultLevelEnum knows, because
                // getName is called on the lookup result directly. An unknown risk level below
                // only gives a null name.
                s.setJudgeLevelName(MicroJudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()).getName());
            }
            //setRiskLevelName ， 如果有设置高中低风险
            if (s.getRiskLevel() != null) {
                HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel());
                s.setRiskLevelName(riskLevelEnum == null ? null : riskLevelEnum.getName());
            }
            //进行风险分类
            if (s.getJudgeLevel() != null && s.getRiskLevel() != null) {
                // The risk class needs both levels; a pair the enum does not map gives a null code
                // and a null name.
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(MicroJudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel()));
                s.setRiskClassify(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
                s.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
            }

        });

        return new PageInfo<>(list);
    }


    /**
     * 新增当年自检报告
     *
     * @param loginStaffCompanyIdList
     * @param loginStaffId
     */
    @Transactional(readOnly = false)
    @Override
    public synchronized MicroCompanySelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(List<Long> loginStaffCompanyIdList, Long loginStaffId) {
        // Calls on this instance run one at a time because the method is synchronized. It builds
        // one draft annual report (reportFromYear 1) for each cid that has no valid annual report
        // yet, using lookups made once before the loop, and then inserts all of them in one batch.
        int year = DateUtils.getThisYear();
        // A null or empty list returns null before any lookup is made.
        if (CollectionUtils.isEmpty(loginStaffCompanyIdList)) {
            return null;
        }
        // The existing rows are keyed by cid; when one cid has several rows, toMap keeps the
        // first.
        List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfoList = getThisYearSelfInspectionRiskAssessmentReportByCid(year, loginStaffCompanyIdList);
        Map<Long, MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfoMap = reportInfoList.stream().collect(Collectors.toMap(MicroCompanySelfInspectionRiskAssessmentReportInfo::getCid, r -> r, (r1, r2) -> r1));
        List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfos = new ArrayList<>();
        MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo;
        Date date = new Date();

        //提前优化企业信息
        List<CompanyReportInfo> companyReportInfoByCidList = companyReportInfoService.getCompanyReportInfoByCidList(loginStaffCompanyIdList);
        // Each side lookup covers the whole cid list and becomes a cid map in which the first
        // entry wins on duplicates. A null or empty result leaves the map empty, so lookups in the
        // loop return null.
        Map<Long, CompanyReportInfo> companyReportInfoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(companyReportInfoByCidList)) {
            companyReportInfoMap.putAll(companyReportInfoByCidList.stream().collect(Collectors.toMap(CompanyReportInfo::getCid, r -> r, (r1, r2) -> r1)));
        }

        //企业信息批量查询
        List<Company> companyByIds = companyProvideByHSEService.getCompanyByIds(loginStaffCompanyIdList);
        Map<Long, Company> companyMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(companyByIds)) {
            companyMap.putAll(companyByIds.stream().collect(Collectors.toMap(Company::getId, c -> c, (c1, c2) -> c1)));
        }
        //提前查询自检信息
        List<MicroCompanyHsePreventionControlSelfJudge> selfJudgeList = companyHsePreventionControlSelfJudgeService.getLatestEntityNoStatusByCids(loginStaffCompanyIdList);
        // The latest self-judge for each cid, whatever its status; its id becomes selfReportId.
        Map<Long, MicroCompanyHsePreventionControlSelfJudge> selfJudgeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(selfJudgeList)) {
            selfJudgeMap.putAll(selfJudgeList.stream().collect(Collectors.toMap(MicroCompanyHsePreventionControlSelfJudge::getCid, c -> c, (c1, c2) -> c1)));
        }

        // Any exception ends the loop, is logged and rethrown, so no report of this call is
        // inserted.
        try {
            for (Long cid : loginStaffCompanyIdList) {
                reportInfo = reportInfoMap.get(cid);
                // Only cids with no existing annual report get a new row. Existing rows are not
                // changed, and they are returned only when no new row is made.
                if (reportInfo == null) {
                    reportInfo = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
                    reportInfo.setId(idworker.nextId());
                    // cidYear is the cid's digits followed by the four-digit year; for example,
                    // cid 57 gives "57" followed by the year.
                    reportInfo.setCidYear("" + cid + year);
                    reportInfo.setCid(cid);
                    reportInfo.setYear((long) year);
                    reportInfo.setReportFromYear((byte) 1); //从角色表进行的年度报告
                    reportInfo.setSelfTime(new Date());//提交自检时间
                    reportInfo.setStatus((byte) 1); //默认草稿
                    reportInfo.setDataSource((byte) 1); //新增的
                    reportInfo.setIsValid(true);
                    reportInfo.setCreateDate(date);
                    reportInfo.setCreateBy(loginStaffId);
                    reportInfo.setUpdateDate(date);
                    reportInfo.setUpdateBy(loginStaffId);
                    // Overwrites the selfTime set above, so every row in this call shares one
                    // timestamp for create, update and self time.
                    reportInfo.setSelfTime(date);

                    // 企业信息
                    Company cim = companyMap.get(cid);
                    // The company must be in the batch result. A missing company leaves cim null,
                    // this call throws, and the catch ends the whole batch.
                    reportInfo.setCompanyName(cim.getName());
                    reportInfo.setRegisterAddDetail(cim.getRegisterAddress());
                    reportInfo.setLocationAddDetail(cim.getWorkAddress());
                    // The scale is stored only when its text is numeric: "3" gives 3L, and "abc"
                    // gives null.
                    reportInfo.setCompanyScale(StringUtils.isNumber(cim.getScale()) ? Long.valueOf(cim.getScale()) : null);
                    reportInfo.setIndustryClassification(cim.getIndustryCategory());
                    reportInfo.setEconomicType(cim.getRegisterType());
                    reportInfo.setContactNumber(cim.getLegalTel());
                    reportInfo.setUniformSocialCreditCode(cim.getUnifiedSocialCc());
                    reportInfo.setSuperiorUnit(cim.getFatherDept());
                    reportInfo.setLocationAddAreaId(cim.getAreaId());

                    //***看板数据同步
                    CompanyReportInfo companyReportInfo = companyReportInfoMap.get(cid);
                    // The dashboard counts and the declared disease count are copied only when a
                    // dashboard record exists; without one, all of these fields stay null.
                    if (companyReportInfo != null) {
                        reportInfo.setManageOrg(companyReportInfo.getManageOrg());
                        reportInfo.setManageMajorStaffCount(companyReportInfo.getManageMajorStaffCount());
                        reportInfo.setManagePluralityStaffCount(companyReportInfo.getManagePluralityStaffCount());
                        reportInfo.setStaffCount(companyReportInfo.getStaffCount());
                        reportInfo.setHarmStaffCount(companyReportInfo.getHarmStaffCount());
                        reportInfo.setDiseaseOnWorkStaffCount(companyReportInfo.getDiseaseOnWorkStaffCount());
                        // One remote call per new report; a missing declaration or a missing count
                        // stores 0.
                        CompanyDeclareInfo companyDeclareInfo = declareBaseService.getCompanyDeclareInfo(cid);
                        reportInfo.setDiseaseStaffCount(companyDeclareInfo != null && companyDeclareInfo.getOccupationalDiseasesNum() != null ? companyDeclareInfo.getOccupationalDiseasesNum().longValue() : 0l);
                        reportInfo.setCheckGoWorkStaffCount(companyReportInfo.getCheckGoWorkStaffCount());
                        reportInfo.setCheckGoWorkStaffRealCount(companyReportInfo.getCheckGoWorkStaffRealCount());
                        reportInfo.setCheckOnWorkStaffCount(companyReportInfo.getCheckOnWorkStaffCount());
                        reportInfo.setCheckOnWorkStaffRealCount(companyReportInfo.getCheckOnWorkStaffRealCount());
                        reportInfo.setCheckLeaveWorkStaffCount(companyReportInfo.getCheckLeaveWorkStaffCount());
                        reportInfo.setCheckLeaveWorkStaffRealCount(companyReportInfo.getCheckLeaveWorkStaffRealCount());
                    }

                    //若存在,设置为当前主表的id
                    MicroCompanyRiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
                    if (riskExposeEvaluate != null) {
                        reportInfo.setExposureReportId(riskExposeEvaluate.getId());
                    }

                    MicroCompanyHsePreventionControlSelfJudge selfJudge = selfJudgeMap.get(cid);
                    if (selfJudge != null) {
                        reportInfo.setSelfReportId(selfJudge.getId());
                    }
                    reportInfos.add(reportInfo);
                }
            }
        } catch (Exception e) {
            logger.info("创建报告失败!" + e.getMessage());
            throw new RuntimeException("创建报告失败!" + e.getMessage(), e);
        }

        if (CollectionUtil.isNotEmpty(reportInfos)) {
            // insertList2 writes all the new rows in one call. The first new row, in the order of
            // the input cids, is returned.
            dao.insertList2(reportInfos);
            return reportInfos.get(0);
        }
        // Every cid already had a report, so reportInfoList is not empty here, and its first row
        // is returned.
        return reportInfoList.get(0);
    }

    /**
     * Builds the list of evaluations a company sees: the already reported ones, led by the
     * evaluation linked to the latest report when that one is not yet reported. The linked
     * evaluation is chosen from the report's status and reportFromYear, by the same rules as
     * getV314VoById. The combined list is then paged again in memory with the caller's page and
     * rows.
     */
    public PageInfo<MicroCompanyRiskExposeEvaluateVo> pageRiskExposeEvaluateVo(MicroCompanyEvQueryParam param) {
        Long cid = param.getCid();

        // 关联的风险评估报告
        MicroCompanyRiskExposeEvaluate riskExposeEvaluate = null;

        // 查询公司的最新风险评估报告
        List<MicroCompanySelfInspectionRiskAssessmentReportInfo> lastNewReportList = listDataV314EveryCidLatestForSuperviseByDateRange(null, null, Arrays.asList(cid));

        if (CollectionUtils.isNotEmpty(lastNewReportList)) {
            MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = lastNewReportList.get(0);

            // Draft: an annual report, or a change report whose changeReason contains "1"
            // (evaluation changed), follows the newest evaluation that needs reporting. Other
            // change reports keep the evaluation they already link.
            if (Objects.equals(reportInfo.getStatus(), (byte) 1)) {

                // 主表状态：草稿
                if ((Byte.valueOf("2").equals(reportInfo.getReportFromYear())
                        && StringUtils.isNotEmpty(reportInfo.getChangeReason())
                        && reportInfo.getChangeReason().contains("1")) || Byte.valueOf("1").equals(reportInfo.getReportFromYear())) {
                    riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(reportInfo.getCid());
                } else if (Byte.valueOf("2").equals(reportInfo.getReportFromYear())) {
                    //选中历史数据,没有保存,直接获取历史数据
                    if (reportInfo.getExposureReportId() == null && reportInfo.getChangeFromId() != null) {
                        MicroCompanySelfInspectionRiskAssessmentReportInfo beforeReport = this.getById(reportInfo.getChangeFromId());
                        if (beforeReport != null) {
                            reportInfo.setExposureReportId(beforeReport.getExposureReportId());
                            //因为并没有保存,所以设置和原先关联的riskid一致
                            reportInfo.setExposureReportOldId(beforeReport.getExposureReportId());
                        }
                    }
                    if (reportInfo.getExposureReportId() != null) {
                        riskExposeEvaluate = riskExposeEvaluateService.getById(reportInfo.getExposureReportId());
                    }
                }
            } else if (Objects.equals(reportInfo.getStatus(), (byte) 2) || Objects.equals(reportInfo.getStatus(), (byte) 3)) {
                // 主表状态：已提交或已上报
                //选中历史数据,没有保存,直接获取历史数据
                if (reportInfo.getExposureReportId() == null && reportInfo.getChangeFromId() != null) {
                    MicroCompanySelfInspectionRiskAssessmentReportInfo beforeReport = this.getById(reportInfo.getChangeFromId());
                    if (beforeReport != null) {
                        reportInfo.setExposureReportId(beforeReport.getExposureReportId());
                        //因为并没有保存,所以设置和原先关联的riskid一致
                        reportInfo.setExposureReportOldId(beforeReport.getExposureReportId());
                    }
                }
                if (reportInfo.getExposureReportId() != null) {
                    riskExposeEvaluate = riskExposeEvaluateService.getById(reportInfo.getExposureReportId());
                }
            } else {
                //已驳回,直接获取最后一条
                riskExposeEvaluate = riskExposeEvaluateService.getLatestEv(cid, null, 2);
            }
        } else {
            riskExposeEvaluate = riskExposeEvaluateService.getLatestEv(cid, null, 2);
        }

        // ****************************************************************
        MicroCompanyEvQueryParam evQueryParam = new MicroCompanyEvQueryParam();
        evQueryParam.setCid(cid);
        // 已上报的记录
        evQueryParam.setReportStatusList(Arrays.asList(3, 4));
        // Asks for report statuses 3 and 4, limited to page 1 with 100 rows; reported evaluations
        // beyond the first 100 are not in the list that gets paged again.
        evQueryParam.setPage(1);
        evQueryParam.setRows(100);

        // When the company has evaluations merged from other tables, their ids are passed as
        // sourceIdList; otherwise no source filter is set.
        List<Long> mergerRiskTableIdList = riskExposeEvaluateService.getRedundantSourceTablesIdsIsNotNullByCid(cid);

        if (CollectionUtils.isNotEmpty(mergerRiskTableIdList)) {
            evQueryParam.setSourceIdList(mergerRiskTableIdList);
        }

        PageInfo<MicroCompanyRiskExposeEvaluateVo> riskExposeEvaluateVoPageInfo = riskExposeEvaluateService.queryPage(evQueryParam);


        //关联的风险评估不存在或状态为3、4时，直接返回已上报的记录
        if (riskExposeEvaluate == null ||
                Objects.equals(riskExposeEvaluate.getReportStatus(), 3) || Objects.equals(riskExposeEvaluate.getReportStatus(), 4)
        ) {
            // Nothing is put in front: when there is no linked evaluation, or it is already in
            // status 3 or 4, only the list from the status 3/4 query is returned.
            return PageUtil.getPageInfo(riskExposeEvaluateVoPageInfo.getList(), param.getPage(), param.getRows());
        }

        MicroCompanyRiskExposeEvaluateVo vo = new MicroCompanyRiskExposeEvaluateVo();
        // Copies the matching properties of the linked evaluation into a VO of the list's element
        // type.
        BeanUtils.copyProperties(riskExposeEvaluate, vo);

        // 判断报告状态
        Example example = new Example(MicroCompanySelfInspectionRiskAssessmentReportInfo.class);
        // Finds the company's most recently updated valid report in status 1 to 4. LIMIT 1 is
        // placed in the order clause so that selectOneByExample never sees more than one row.
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andIn("status", Arrays.asList(1,2,3,4));
        example.setOrderByClause("update_date desc LIMIT 1");
        MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = dao.selectOneByExample(example);

        // 如果驳回了,标记为忽略
        if (null != reportInfo && Objects.equals(reportInfo.getStatus(), (byte) 4)) {
            vo.setIsIgnore(true);
        }

        // 未上报的风险评估放在第一条
        List<MicroCompanyRiskExposeEvaluateVo> list = riskExposeEvaluateVoPageInfo.getList();
        // Inserted at index 0 of the list queryPage returned, so it comes first; for example, 100
        // reported items plus this one make 101 items before paging.
        list.add(0, vo);

        return PageUtil.getPageInfo(list, param.getPage(), param.getRows());
    }


    /**
     * Assembles the detail view of one report. It sets display names for industry, economic type
     * and scale, the linked self-judge with its terms and judge level, and the linked evaluation
     * with its risk decision, statistics and third-party organization, and then derives the risk
     * class from both levels. For drafts the links are worked out again from current data and
     * written only into the returned row; other statuses use the stored ids as they are. An id
     * with no row gives a VO whose reportInfo is null and whose other fields are unset.
     */
    public MicroCompanySelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id) {
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo v314Vo = new MicroCompanySelfInspectionRiskAssessmentReportV314Vo();
        MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo = this.getById(id);
        v314Vo.setReportInfo(reportInfo);
        // 加载行业分类、经济类型中文名称
        if (v314Vo.getReportInfo() != null && v314Vo.getReportInfo().getIndustryClassification() != null) {
            IndustryModel industryClassification = industryProvideService.getIndustryById(v314Vo.getReportInfo().getIndustryClassification());
            if (industryClassification != null) {
                // Shown as the code, a hyphen, then the name.
                v314Vo.setIndustryClassificationName(industryClassification.getCode() + "-" + industryClassification.getName());
            }
        }
        if (v314Vo.getReportInfo() != null && v314Vo.getReportInfo().getEconomicType() != null) {
            SysParamModel economicType = sysParamProvideService.getById(v314Vo.getReportInfo().getEconomicType());
            if (economicType != null) {
                v314Vo.setEconomicTypeName(economicType.getParamCode() + "-" + economicType.getParamValue());
            }
        }

        if (v314Vo.getReportInfo() != null && v314Vo.getReportInfo().getCompanyScale() != null) {
            // The scale passes through its decimal text into a Byte, so a stored scale outside
            // -128 to 127 throws NumberFormatException; CompanySizeEnum maps the byte to a name.
            v314Vo.setScaleName(CompanySizeEnum.getName(Byte.valueOf("" + v314Vo.getReportInfo().getCompanyScale())));
        }

        //草稿状态下获取关联关系
        if (v314Vo.getReportInfo() != null && v314Vo.getReportInfo().getStatus() != null && v314Vo.getReportInfo().getStatus() == (byte) 1) {
            //非变更的报告，且自检表未变更
            boolean isHmTest = !Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())
                    && (StringUtils.isEmpty(v314Vo.getReportInfo().getChangeReason()) || !v314Vo.getReportInfo().getChangeReason().contains("2"));

            //非变更的报告，且尚未关联自检表
            boolean isSelfChoose = !Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear()) && v314Vo.getReportInfo().getSelfReportId() == null;

            // A draft whose reportFromYear is not 2 follows the latest self-judge when its
            // changeReason lacks "2" or when no self-judge is linked yet. The found id replaces
            // selfReportId in memory, and selfReportOldId is filled only if it is empty. Change
            // reports always take the else branch.
            if (isHmTest || isSelfChoose) {
                MicroCompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getLatestEntityNoStatusByCid(v314Vo.getReportInfo().getCid());
                v314Vo.setSelfJudge(selfJudge);
                if (v314Vo.getSelfJudge() != null) {
                    v314Vo.getReportInfo().setSelfReportId(v314Vo.getSelfJudge().getId());
                    if (v314Vo.getReportInfo().getSelfReportOldId() == null) {
                        //新增的时候，设置占位的old参数
                        v314Vo.getReportInfo().setSelfReportOldId(v314Vo.getSelfJudge().getId());
                    }
                }
            } else if (v314Vo.getReportInfo().getSelfReportId() != null) {
                MicroCompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(v314Vo.getReportInfo().getSelfReportId());
                // A stored self-judge is shown only while its isValid is true.
                if (selfJudge != null && selfJudge.getIsValid()) {
                    v314Vo.setSelfJudge(selfJudge);
                }
            }

            //选中历史数据的时候,riskid不为空,防止riskid为空
            if ((Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())
                    && StringUtils.isNotEmpty(v314Vo.getReportInfo().getChangeReason())
                    && v314Vo.getReportInfo().getChangeReason().contains("1"))
                    || Byte.valueOf("1").equals(v314Vo.getReportInfo().getReportFromYear())) {
                // The same rule as in pageRiskExposeEvaluateVo: annual drafts, and change drafts
                // with "1" in changeReason, link the newest evaluation that needs reporting, and
                // an existing old id is kept.
                MicroCompanyRiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(v314Vo.getReportInfo().getCid());
                v314Vo.setRiskExposeEvaluate(riskExposeEvaluate);
                if (v314Vo.getRiskExposeEvaluate() != null) {
                    v314Vo.getReportInfo().setExposureReportId(v314Vo.getRiskExposeEvaluate().getId());
                    if (v314Vo.getReportInfo().getExposureReportOldId() == null) {
                        v314Vo.getReportInfo().setExposureReportOldId(v314Vo.getRiskExposeEvaluate().getId());
                    }
                }
            } else if (Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())) {
                //选中历史数据,没有保存,直接获取历史数据
                if (v314Vo.getReportInfo().getExposureReportId() == null && v314Vo.getReportInfo().getChangeFromId() != null) {
                    // A change draft with no evaluation id takes that id from the source report
                    // and uses it as the old id too.
                    MicroCompanySelfInspectionRiskAssessmentReportInfo beforeReport = this.getById(v314Vo.getReportInfo().getChangeFromId());
                    if (beforeReport != null) {
                        v314Vo.getReportInfo().setExposureReportId(beforeReport.getExposureReportId());
                        //因为并没有保存,所以设置和原先关联的riskid一致
                        v314Vo.getReportInfo().setExposureReportOldId(beforeReport.getExposureReportId());
                    }
                }

                if (v314Vo.getReportInfo().getExposureReportId() != null) {
                    //关联了风险评估表
                    MicroCompanyRiskExposeEvaluate beforeChange = riskExposeEvaluateService.getById(v314Vo.getReportInfo().getExposureReportId());
                    v314Vo.setRiskExposeEvaluate(beforeChange);
                }
            }
        }

        //获取关联的固定表信息
        if (v314Vo.getReportInfo() != null && v314Vo.getReportInfo().getStatus() != null && v314Vo.getReportInfo().getStatus() != (byte) 1) {

            // Past draft, the stored links are loaded as they are, without the isValid filter the
            // draft branch applies.
            if (v314Vo.getReportInfo().getSelfReportId() != null) {
                v314Vo.setSelfJudge(companyHsePreventionControlSelfJudgeService.getById(v314Vo.getReportInfo().getSelfReportId()));
            }

            if (v314Vo.getReportInfo().getExposureReportId() != null) {
                v314Vo.setRiskExposeEvaluate(riskExposeEvaluateService.getById(v314Vo.getReportInfo().getExposureReportId()));

            }
        }

        //获取评估分数级别
        if (v314Vo.getSelfJudge() != null) {
            // Terms come from the V308 term service. Their names are matched against the flag-3
            // catalogue by number: the catalogue number is converted to Long through intValue so
            // that equals can match the term's number. The search is linear for each term, and a
            // term with no match keeps its name.
            v314Vo.getSelfJudge().setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(v314Vo.getSelfJudge().getId()));
            if (v314Vo.getSelfJudge().getTerms() != null) {
                List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(3);
                v314Vo.getSelfJudge().getTerms().stream().forEach(s -> {
                    SelfInspectionTerm t = terms.stream().filter(s1 -> Long.valueOf(s1.getTermNo().intValue()).equals(s.getTermNo())).findFirst().orElse(null);
                    if (t != null) {
                        s.setTermName(t.getTermName());
                    }
                });
                //已处定:check_result=1、需整改:check_result 2,3、无法缺项check_result=4
                v314Vo.setRectifyTerms(v314Vo.getSelfJudge().getTerms().stream().filter(s -> s.getCheckResult() != null && (s.getCheckResult() == (byte) 2 || s.getCheckResult() == (byte) 3)).collect(Collectors.toList()));
                v314Vo.setAbleMissingTerms(v314Vo.getSelfJudge().getTerms().stream().filter(s -> s.getCheckResult() != null && s.getCheckResult() == (byte) 4).collect(Collectors.toList()));
            }
            // 取出自检判定结果
            if (v314Vo.getSelfJudge().getJudgeLevel() != null) {
                // As in the list method, the judge level must be a code the enum knows, because
                // getName is called directly.
                v314Vo.setJudgeLevel(v314Vo.getSelfJudge().getJudgeLevel().intValue());
                v314Vo.setJudgeLevelName(MicroJudgeResultLevelEnum.getThisEnumByCode(v314Vo.getSelfJudge().getJudgeLevel().intValue()).getName());
            }
        }

        //风险评估关联
        if (v314Vo.getRiskExposeEvaluate() != null) {

            // The risk decision supplies the level text; the number it maps to feeds the risk
            // class below.
            MicroCompanyRiskDecisionVo riskDecisionVo = riskExposeEvaluateService.queryTouchNumAndLevel(v314Vo.getRiskExposeEvaluate().getId());
            v314Vo.setRiskDecisionVo(riskDecisionVo);
            v314Vo.setEvDataStatModels(riskExposeEvaluateDataService.queryEvDataStat(v314Vo.getRiskExposeEvaluate().getId()));

            //设置风险等级
            if (riskDecisionVo != null && riskDecisionVo.getRiskLevel() != null) {
                // The level text maps Ⅰ级 to 1, Ⅱ级 to 2 and Ⅲ级 to 3, and any other text keeps the
                // default of 1. riskLevelName always holds the raw text, so an unknown label gives
                // level 1 with that label as its name.
                Integer level = 1;

                String riskLevel = riskDecisionVo.getRiskLevel();
                if ("Ⅰ级".equals(riskLevel)) {
                    level = 1;
                } else if ("Ⅱ级".equals(riskLevel)) {
                    level = 2;
                } else if ("Ⅲ级".equals(riskLevel)) {
                    level = 3;
                }

                v314Vo.setRiskLevel(level);
                v314Vo.setRiskLevelName(riskDecisionVo.getRiskLevel());
            }

            //设置第三方机构名称
            if (v314Vo.getRiskExposeEvaluate().getOrgId() != null) {
                // The organization's name and id are set only when its id resolves.
                ThirdOrganization thirdOrganization = thirdOrganizationService.getById(v314Vo.getRiskExposeEvaluate().getOrgId());
                if (thirdOrganization != null) {
                    v314Vo.setThirdOrgName(thirdOrganization.getName());
                    v314Vo.setThirdOrgId(thirdOrganization.getId());
                }
            }
        }
        //进行风险分类
        if (v314Vo.getJudgeLevel() != null && v314Vo.getRiskLevel() != null) {
            // Uses the judge level from the self-judge and the risk level from the decision; if
            // either is missing, no class is set.
            HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(MicroJudgeResultLevelEnum.getThisEnumByCode(v314Vo.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(v314Vo.getRiskLevel()));
            v314Vo.setRiskClassify(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
            v314Vo.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
        }

        return v314Vo;
    }

    /**
     * The caller checks that the list is not empty. Only valid annual reports (reportFromYear 1)
     * count, so a valid annual report from an earlier year still counts as existing and stops a
     * new one being built for that cid.
     */
    private List<MicroCompanySelfInspectionRiskAssessmentReportInfo> getThisYearSelfInspectionRiskAssessmentReportByCid(int year, List<Long> cidList) {
        Example example = new Example(MicroCompanySelfInspectionRiskAssessmentReportInfo.class);
        example.createCriteria().andIn("cid", cidList).andEqualTo("reportFromYear", 1).andEqualTo("isValid", true); //year字段暂时没使用
        return dao.selectByExample(example);
    }


    /**
     * Creates a draft change report (reportFromYear 2) for cid from a chosen earlier report. The
     * reason, detail, phone and staff name come from the argument, company and dashboard data are
     * fetched fresh, and the evaluation and self-judge links depend on the digits in changeReason.
     */
    @Transactional(readOnly = false)
    public MicroCompanySelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo, Long cid, Long loginStaffId) {
        MicroCompanySelfInspectionRiskAssessmentReportInfo changeReportInfo = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
        changeReportInfo.setChangeReason(reportInfo.getChangeReason());
        changeReportInfo.setReasonDetail(reportInfo.getReasonDetail());
        changeReportInfo.setPhoneNumber(reportInfo.getPhoneNumber());
        changeReportInfo.setSelfStaffName(reportInfo.getSelfStaffName());

        //选中的年度报告
        reportInfo = this.getById(reportInfo.getId()); //之前选中的

        changeReportInfo.setCid(cid);
        // The year comes from the current date, not from the chosen report.
        changeReportInfo.setYear((long) LocalDate.now().getYear());
        changeReportInfo.setReportFromYear((byte) 2); //从角色表进行的变更
        changeReportInfo.setStatus((byte) 1); //不提交默认草稿
        changeReportInfo.setDataSource((byte) 1); //新增的
        changeReportInfo.setSelfTime(new Date());//提交自检时间
        changeReportInfo.setIsValid(true);
        changeReportInfo.setChangeFromId(reportInfo.getId());

        //*******************先获取公司本身数据，然后再根据业务要求获取选中历史数据*******************
        // 企业信息
        CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(cid);
        // Single-company lookup. Unlike the batch path, this one sets locationAddAreaId from
        // areaDetailId and does not set the credit code or the superior unit.
        changeReportInfo.setCompanyName(cim.getName());
        changeReportInfo.setRegisterAddDetail(cim.getRegisterAddress());
        changeReportInfo.setLocationAddDetail(cim.getWorkAddress());
        changeReportInfo.setCompanyScale(StringUtils.isNumber(cim.getScale()) ? Long.valueOf(cim.getScale()) : null);
        changeReportInfo.setIndustryClassification(cim.getIndustryCategory());
        changeReportInfo.setEconomicType(cim.getRegisterType());
        changeReportInfo.setContactNumber(cim.getLegalTel());
        changeReportInfo.setLocationAddAreaId(cim.getAreaDetailId());

        //*******************看板数据同步*******************
        CompanyReportInfo companyReportInfo = companyReportInfoService.getCompanyReportInfoByCid(cid);
        if (companyReportInfo != null) {
            changeReportInfo.setManageOrg(companyReportInfo.getManageOrg());
            changeReportInfo.setManageMajorStaffCount(companyReportInfo.getManageMajorStaffCount());
            changeReportInfo.setManagePluralityStaffCount(companyReportInfo.getManagePluralityStaffCount());
            changeReportInfo.setStaffCount(companyReportInfo.getStaffCount());
            changeReportInfo.setHarmStaffCount(companyReportInfo.getHarmStaffCount());
            changeReportInfo.setDiseaseOnWorkStaffCount(companyReportInfo.getDiseaseOnWorkStaffCount());
            CompanyDeclareInfo companyDeclareInfo = declareBaseService.getCompanyDeclareInfo(cid);
            changeReportInfo.setDiseaseStaffCount(companyDeclareInfo != null && companyDeclareInfo.getOccupationalDiseasesNum() != null ? companyDeclareInfo.getOccupationalDiseasesNum().longValue() : 0l);
            changeReportInfo.setCheckGoWorkStaffCount(companyReportInfo.getCheckGoWorkStaffCount());
            changeReportInfo.setCheckGoWorkStaffRealCount(companyReportInfo.getCheckGoWorkStaffRealCount());
            changeReportInfo.setCheckOnWorkStaffCount(companyReportInfo.getCheckOnWorkStaffCount());
            changeReportInfo.setCheckOnWorkStaffRealCount(companyReportInfo.getCheckOnWorkStaffRealCount());
            changeReportInfo.setCheckLeaveWorkStaffCount(companyReportInfo.getCheckLeaveWorkStaffCount());
            changeReportInfo.setCheckLeaveWorkStaffRealCount(companyReportInfo.getCheckLeaveWorkStaffRealCount());
        }

        //选中变更
        if (StringUtils.isNotEmpty(changeReportInfo.getChangeReason()) && changeReportInfo.getChangeReason().contains("1")) {
            //如果变更了选中的风险评估表
            changeReportInfo.setExposureReportOldId(reportInfo.getExposureReportId());
            // With "1" in changeReason, the chosen report's evaluation id is kept as
            // exposureReportOldId and the newest evaluation that needs reporting becomes the link;
            // the link stays null when there is none. Otherwise both ids copy the chosen report's
            // link. For example, reason "1,2" changes both links, and reason "2" changes only the
            // self-judge link.
            MicroCompanyRiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
            if (riskExposeEvaluate != null) {
                //此时业务要求riskid更新
                changeReportInfo.setExposureReportId(riskExposeEvaluate.getId());
            }
        } else {
            //未变更风险评估表，沿用原先的
            changeReportInfo.setExposureReportId(reportInfo.getExposureReportId());
            changeReportInfo.setExposureReportOldId(reportInfo.getExposureReportId());
        }

        // With "2", only the old self-judge id is kept and selfReportId stays null here;
        // deleteReport looks for this same "2". Otherwise both ids carry over from the chosen
        // report.
        if (StringUtils.isNotEmpty(changeReportInfo.getChangeReason()) && changeReportInfo.getChangeReason().contains("2")) {
            //如果变更了选中的自检表,保存old就行了
            changeReportInfo.setSelfReportOldId(reportInfo.getSelfReportId());
        } else {
            //不需要变更选中的自检表
            changeReportInfo.setSelfReportId(reportInfo.getSelfReportId());
            changeReportInfo.setSelfReportOldId(reportInfo.getSelfReportId());
        }


        this.add(changeReportInfo, loginStaffId, cid);

        return changeReportInfo;
    }

    public Long getExposureReportIdByselfJudgeId(Long id) {
        return dao.getExposureReportIdByselfJudgeId(id);
    }

    /**
     * Saves the form's report as valid. Status 2 means submit: it writes an operation log and,
     * when the saved row's sourceId finds another row, swaps the contents of the two rows.
     */
    @Transactional(readOnly = false)
    public void saveSelfReportSubmit(MicroCompanySelfInspectionRiskAssessmentReportForm form, Long loginStaffId, Long cid) {
        //填开基本信息,提交
        form.getInfo().setIsValid(true);
        //如果是提交，则上报
        if (form.getInfo().getStatus() != null && form.getInfo().getStatus() == (byte) 2) {
            // Logged before the update, under the form's row id.
            workOperateLogService.report(form.getInfo().getId(),
                    WorkOperateLogEnum.selfJudge.getTypeVal(),
                    loginStaffId,
                    form.getOperaterName(),
                    form.getCompanyName());
        }
        //保存基本信息
        MicroCompanySelfInspectionRiskAssessmentReportInfo info = null;
        logger.warn("执行评估报告保存操作， cid:{}", cid);
        this.update(form.getInfo(), loginStaffId);

        //提交时,如果存在历史数据则与原表互换
        if (form.getInfo().getStatus() != null && form.getInfo().getStatus() == (byte) 2) {
            // Read back after the update so that the swap works on the saved values, including
            // sourceId.
            info = this.getById(form.getInfo().getId());
            MicroCompanySelfInspectionRiskAssessmentReportInfo history = this.getById(info.getSourceId());
            if (history != null) {
                // Worked case: suppose submitted row 20 has sourceId 10, the pairing
                // examineAndVerifySelfReportById creates. Row 10's data is written under id 20
                // with sourceId 10, tableFlag 2 and isValid false, and the submitted data is
                // written under id 10 with sourceId and tableFlag null. Id 10 therefore keeps the
                // live report.
                Long id = history.getId();
                history.setId(info.getId());
                history.setSourceId(id);
                history.setTableFlag((byte) 2); //历史数据
                history.setIsValid(false);
                info.setId(id);
                info.setSourceId(null);
                info.setTableFlag(null);

                // cidYear moves to the row that stays live and is cleared on the history row.
                info.setCidYear(history.getCidYear());
                history.setCidYear(null);

                // The history is written first, then the submitted data under the original id, and
                // then a second log entry is written under that original id.
                this.updateByPrimaryKey(history, loginStaffId);
                this.updateByPrimaryKey(info, loginStaffId);

                //添加操作记录
                workOperateLogService.report(info.getId(),
                        WorkOperateLogEnum.selfJudge.getTypeVal(),
                        loginStaffId,
                        form.getOperaterName(),
                        form.getCompanyName());
            }
        }
    }

    /**
     * 驳回、结束
     *
     * @param reportInfo
     * @param loginUserId
     */
    @Transactional(readOnly = false)
    public int examineAndVerifySelfReportById(MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo, Long loginUserId) {
        //主表审核后，已上报时复制生成新的一条进行管理
        if ((reportInfo == null || reportInfo.getId() == null) || reportInfo.getStatus() == null || reportInfo.getStatus() == (byte) 1 || reportInfo.getStatus() == (byte) 2) {
            // Returns 0 for a null report, a null id, a null status, or status 1 or 2; any other
            // status, such as 3 or 4, is applied.
            return 0;
        }

        // Builds a fresh object holding only the id, the status and the two back-reason fields,
        // instead of passing the caller's whole object to update.
        MicroCompanySelfInspectionRiskAssessmentReportInfo updateReportInfo = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
        updateReportInfo.setId(reportInfo.getId());
        updateReportInfo.setStatus(reportInfo.getStatus());
        updateReportInfo.setBackReason(reportInfo.getBackReason());
        updateReportInfo.setBackReasonDetail(reportInfo.getBackReasonDetail());
        this.update(updateReportInfo, loginUserId);

        if (reportInfo.getStatus() != null && reportInfo.getStatus().intValue() == 3) {
            //如果是已上报，复制一份出来

            MicroCompanySelfInspectionRiskAssessmentReportInfo info = getById(reportInfo.getId());
            // Status 3 duplicates the reported row, read back after the update. For example, row
            // 10 gets copy 20: the copy has sourceId 10, tableFlag 1, cidYear null and new audit
            // fields, while row 10 gets sourceId 20, tableFlag 0 and changeFromId null.
            // saveSelfReportSubmit later swaps such a pair.
            MicroCompanySelfInspectionRiskAssessmentReportInfo copy = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
            // Every property except id is copied, and then a new id is drawn from idworker.
            BeanUtils.copyProperties(info, copy, new String[]{"id"});
            copy.setId(idworker.nextId());
            copy.setSourceId(info.getId());
            copy.setTableFlag((byte) 1);
            copy.setChangeFromId(info.getChangeFromId());

            // cidYear is cleared on the copy so that only the original keeps it.
            copy.setCidYear(null);
            copy.setCreateBy(loginUserId);
            copy.setCreateDate(new Date());
            copy.setUpdateBy(loginUserId);
            copy.setUpdateDate(new Date());

            info.setSourceId(copy.getId());
            info.setTableFlag((byte) 0);
            info.setChangeFromId(null);


            // The original is updated before the copy is added, both within this writable
            // transaction.
            this.updateByPrimaryKey(info, loginUserId);
            this.add(copy);

        }

        // Returns 1 whenever the guard passes, for status 3 and for any other status alike.
        return 1;
    }

    @Transactional(readOnly = false)
    public void batchUpdate(List<MicroCompanySelfInspectionRiskAssessmentReportInfo> reportInfos, Long loginStaffId) {
        if (CollectionUtils.isNotEmpty(reportInfos)) {
            // Each row goes through updateByPrimaryKeySelective inside batchUpdateOrInsert, so
            // only its non-null fields are written and its other columns keep their values.
            batchUpdateOrInsert(reportInfos, MicroCompanySelfInspectionRiskAssessmentReportInfoMapper.class, (item, mapper) -> {
                return mapper.updateByPrimaryKeySelective(item);
            });
        }
    }

    @Override
    public List<MicroCompanySelfInspectionRiskAssessmentReportInfo> getRepostInfoByCids(List<Long> changeCids) {
        // Null or empty input returns the immutable empty list without running a query.
        if (CollectionUtils.isEmpty(changeCids)) {
            return Collections.emptyList();
        }
        return dao.getRepostInfoByCids(changeCids);
    }

    public List<Long> getDraftRepostCidListInfoByCids(List<Long> changeCids) {
        // Null or empty input returns the immutable empty list without running a query.
        if (CollectionUtils.isEmpty(changeCids)) {
            return Collections.emptyList();
        }
        return dao.getDraftRepostCidListInfoByCids(changeCids);
    }

    @Override
    @Transactional(readOnly = false)
    public void addBatch(List<MicroCompanySelfInspectionRiskAssessmentReportInfo> addReportList) {
        // Empty input returns at once. Nothing is set on the rows here, unlike
        // addThisYearSelfInspectionRiskAssessmentReport, which fills ids and audit fields before
        // making the same insertList2 call.
        if (CollectionUtils.isEmpty(addReportList)) {
            return;
        }
        dao.insertList2(addReportList);
    }
}
