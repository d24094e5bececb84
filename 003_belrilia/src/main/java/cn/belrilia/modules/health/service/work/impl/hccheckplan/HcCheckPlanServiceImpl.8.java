package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBaseInfo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.impl.company.CompanyBaseInfoServiceImpl;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountInfoVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanFirstPageVo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements IHcCheckPlanService {

    @Autowired
    private IHcCheckTypeService hcCheckTypeService;

    @Autowired
    HcCheckPlanMapper hcCheckPlanMapper;

    /**
     * The company lookup is a remote Dubbo call to service version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private IReformItemBasicService reformItemBasicService;

    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

    @Autowired
    private IHcCheckResultReportService hcCheckResultReportService;

    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private CompanyBaseInfoServiceImpl companyBaseInfoServiceImpl;

    @Override
    public Integer getCheckPlanControlEvaluationCount(Long cid, Long evaId) {
        return hcCheckPlanMapper.getCheckPlanControlEvaluationCount(cid, evaId);
    }

    @Transactional(readOnly = false)
    @Override
    public HcCheckPlan updateHcCheckThirdOrgPlanSumbit(HcCheckPlan hcCheckThirdOrgPlan, Long loginBy) {
        // Without an id nothing is saved, and the argument is returned unchanged.
        if (hcCheckThirdOrgPlan.getId() != null) {

            // The update runs before the reload, so hc reflects the saved row, and cid is read
            // from the stored plan rather than from the argument.
            this.update(hcCheckThirdOrgPlan, loginBy);//更新危害因素外部检测计划

            //查出提交审核时的计划信息
            HcCheckPlan hc = this.getById(hcCheckThirdOrgPlan.getId());

            //添加危害因素检测出现的项目信息
            if (hcCheckThirdOrgPlan.getProjAppearStatus() != null && hcCheckThirdOrgPlan.getProjAppearStatus() == 2) {
                sysCoreWorkModuleCorrelationService.appearHcCheckThirdPlan(CoreWorkEnum.harmfactorTest, hcCheckThirdOrgPlan.getId(), hcCheckThirdOrgPlan.getCheckWorkName(), loginBy, hc.getCid());
            }

            if (hc.getCid() != null) {
                CompanyBaseInfoModel data = companyProvideByHSEService.getCompanyById((hc.getCid()));
                //查询具体的公司信息
                CompanyBaseInfo companyH = companyBaseInfoServiceImpl.getById(hc.getCid());
                // Local company data is overwritten only when the remote record has an area that
                // differs from the local one. Only id, name and area are copied.
                if (companyH != null && data != null && data.getAreaId() != null) {
                    //如果区县不相同就同步到当前库
                    if (!data.getAreaId().equals(companyH.getAreaId())) {
                        CompanyBaseInfo companyBaseInfo = new CompanyBaseInfo();
                        companyBaseInfo.setId(data.getId());
                        companyBaseInfo.setName(data.getName());
                        companyBaseInfo.setAreaId(data.getAreaId());
                        companyBaseInfoServiceImpl.update(companyBaseInfo);
                    }
                }
            }
        }
        return hcCheckThirdOrgPlan;
    }

    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        // PageHelper pages only the next query run on this thread, so the plan list query must be
        // the first mapper call after startPage. The per-row lookups in the loop below are not
        // paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            // A recorded check type overrides the "整改后检测" label set just above when both apply.
            if (h.getCheckType() != null) {
                //设置录入的检测类别名称
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }

            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
                if (h.getThirdPartyOrCheckOrgId() != null) {
                }
            }
            String checkTime = "";
            // The time text is built only when both ends are set, as "begin至end". Otherwise
            // checkTime stays unset.
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                checkTime = DateUtils.formatDate(h.getCheckTimeEnd());
                h.setCheckTime(h.getCheckTime() + checkTime);
            }
            if (h.getManager() != null) {
                // This lookup includes staff whose records are marked deleted, so old plans still
                // show their manager.
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
        }
        // The rows are filled in place inside the paged list, so the PageInfo still carries the
        // total and page numbers.
        PageInfo<HcCheckPlan> pageInfo = new PageInfo<>(list);
        return pageInfo;
    }

    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckPlanListInCludeNullifyBySearchParam(hc);
        for (HcCheckPlan h : list) {
            //检测计划类型
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                //设置录入的检测类别名称
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }

            }
            //如果检测方式是“自行检测”
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
                if (h.getThirdPartyOrCheckOrgId() != null) {
                }
            }
            //检测时间
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                checkTime = DateUtils.formatDate(h.getCheckTimeEnd());
                h.setCheckTime(h.getCheckTime() + checkTime);
            }
            //查询部门负责人姓名
            if (h.getManager() != null) {
                // Unlike the list without nullified plans, this shows the staff name together with
                // the organization name.
                h.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(h.getManager()));
            }
        }
        PageInfo<HcCheckPlan> pageInfo = new PageInfo<>(list);
        return pageInfo;
    }

    @Override
    public HcCheckPlanFirstPageVo getThirdOrgHcCheckPlanFirstPageVo(Long cid) {
        HcCheckPlanFirstPageVo vo = new HcCheckPlanFirstPageVo();
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());//检测中
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        // The scope started above is captured here so it can be put back before each later query,
        // keeping every count on this page under the same scope filter.
        DataScope dataScope = DataScopeHelper.getDataScope();
        List<HcCheckPlan> list1 = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        // The same criteria object is reused and only the status changes, so both queries share
        // cid.
        hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());//已完成
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list2 = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);

        //如果检测中或已完成的计划数大于0，就隐藏标签，否则显示该标签
        if (list1.size() > 0 || list2.size() > 0) {
            vo.setIsNeedAddCheck(false);
        } else {
            vo.setIsNeedAddCheck(true);
        }


        //查询检测中的计划的数量
        hc = new HcCheckPlan();
        // Fresh criteria, so earlier filters do not carry over. Only plans with checkPlanType 0
        // count as underway.
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
        hc.setCheckPlanType((byte) 0);
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list3 = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        vo.setUnderwayCount(list3.size());

        //设置整改项未完成标签 未整改/完成的数量大于0
        int noAccordCount = hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatasNotSelected(cid, null, false).size();
        //编制中的隐患排查治理申报表数量
        int fromReformCount = reformItemBasicService.getReformCountHarmFactorDraff(cid);
        // Either open non-conforming results or draft reform declarations mark pending reform
        // work.
        if (noAccordCount > 0 || fromReformCount > 0) {
            vo.setIsHasNoAccordItem(true);
        } else {
            vo.setIsHasNoAccordItem(false);
        }

        //已整改项目数量
        int reformCount = reformItemBasicService.getReformItemFinishedForHarmFactor(cid);
        //复测复检中的项目数
        DataScopeHelper.setDataScope(dataScope);
        int againCount = hcCheckPlanMapper.getCheckPlanAgainCHeckingCountByCid(cid);
        // The reformed count adds finished reform items and plans in recheck, for example 3 + 2 =
        // 5.
        vo.setReformedCount(reformCount + againCount);

        //检测报告
        dataScope.setMainTableName("hc_check_result_report");
        DataScopeHelper.setDataScope(dataScope);
        int noReportCount = hcCheckResultReportService.getNoReportHcCheckPlansCount(cid);//未完成
        DataScopeHelper.setDataScope(dataScope);
        int reportingCount = hcCheckResultReportService.getHcCheckResultReportingCountList(cid);//编制中
        if (noReportCount > 0 || reportingCount > 0) {
            vo.setIsHasNeedReport(true);
        } else {
            vo.setIsHasNeedReport(false);
        }

        //一年检
        Boolean isIgnoreOneYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_oneYearCheck, cid, 1);
        // When the company has chosen to ignore the one-year reminder, the flag is always false.
        if (isIgnoreOneYear == false) {
            //当年内已存在检测计划
            Integer OneYearToCheckCount = hcCheckPlanMapper.getHcCheckPlanLessOneYearToCheckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            //当年已存在，检测类别为例行检测的检测计划
            Integer checkTypeOfRegularCount = hcCheckPlanMapper.getHcCheckPlanCheckTypeOfRegularCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            //已存在检测计划且其中有例行检测时 一年检为true
            if ((OneYearToCheckCount != null && OneYearToCheckCount >= 1) && (checkTypeOfRegularCount > 0)) {
                vo.setIsHasOneYearToCheck(true);
            } else {
                vo.setIsHasOneYearToCheck(false);
            }
        } else {
            vo.setIsHasOneYearToCheck(false);
        }

        //三年检
        Boolean isIgnoreThreeYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_threeYearCheck, cid, 3);
        if (isIgnoreThreeYear == false) {
            //当年存在检测计划 且检测计划为现状检测的数量
            Integer checkTypeOfPresentCount = hcCheckPlanMapper.getHcCheckPlanCheckTypeOfPresentCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            //三年内已存在检测计划
            Integer threeYearToCheckCount = hcCheckPlanMapper.getCheckPlanLessThreeYearToCHeckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            // Needs at least three plans in the three-year window plus at least one present-status
            // check this year.
            if ((threeYearToCheckCount != null && threeYearToCheckCount >= 3) && (checkTypeOfPresentCount > 0)) {
                vo.setIsHasThreeYearsToCheck(true);
            } else {
                vo.setIsHasThreeYearsToCheck(false);
            }
        } else {
            vo.setIsHasThreeYearsToCheck(false);
        }

        //危害因素检测 和 隐患排查的关联
        List<SysCoreWorkModuleCorrelation> sysList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.accidentManement, CoreWorkEnum.harmfactorTest, cid);
        vo.setAccidentCount(sysList.size());
        //三同时管理标签
        List<SysCoreWorkModuleCorrelation> sysThreeList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.harmfactorTest, cid);
        vo.setThirdTimeList(sysThreeList);
        //” 危害因素检测提醒“
        List<SysCoreWorkModuleCorrelation> evalSList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.evaluate, CoreWorkEnum.harmfactorTest, cid);
        List<SysCoreWorkModuleCorrelation> nowStatusList = new ArrayList<>();
        List<SysCoreWorkModuleCorrelation> controlEvaluationList = new ArrayList<>();
        for (SysCoreWorkModuleCorrelation remind : evalSList) {
            // Reminders without a stage source are skipped. Only stage 1 (present-status) and
            // stage 3 (control effect) are kept, and other stages are dropped.
            if (remind.getStageSource() == null) {
                continue;
            }
            //现状评价的标签
            if (remind.getStageSource() == 1) {
                nowStatusList.add(remind);
            }
            //控制效果评价 标签
            if (remind.getStageSource() == 3) {
                controlEvaluationList.add(remind);
            }
        }
        vo.setNowStatusList(nowStatusList);
        //标签 控制效果评价 按钮关联
        vo.setControlEvaluationList(controlEvaluationList);

        //危害因素检测标签
        List<SysCoreWorkModuleCorrelation> appearHcCheckList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactorTest, cid);
        vo.setAppearHcCheckList(appearHcCheckList);
        //" 职业病健康检查提醒"
        List<SysCoreWorkModuleCorrelation> healthCheckCorrelationList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactor, cid);
        vo.setHealthCheckCorrelationList(healthCheckCorrelationList);
        vo.setUnderwayUnionHcTotal(harmfactorWorkService.harmfactorHccheckplanunderwayCount(cid));
        return vo;
    }

    @Override
    public HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long cid, Long checkType) {
        HcCheckPlanCountVo vo = new HcCheckPlanCountVo();
        // 获取检测次数
        Integer checkTimes = dao.getHcCheckPlanCompletedCountByYearAndType(year, cid, checkType);
        // With no completed checks, the result keeps checkTimes and overRate unset.
        if (checkTimes == null || checkTimes == 0) {
            return vo;
        }

        vo.setCheckTimes(checkTimes);
        // 获取检测次数详情
        List<HcCheckPlanCountInfoVo> infos = dao.getHcCheckPlanCompletedCountInfoByYearAndType(year, cid, checkType);
        if (infos == null || infos.isEmpty()) {
            return vo;
        }

        int resultCount = infos.size();
        int failedCount = 0;
        for (HcCheckPlanCountInfoVo i : infos) {
            // A row with data value "1" counts as over the limit. Null values do not count.
            if ("1".equals(i.getDataValue())) {
                failedCount++;
            }
        }
        // 计算超标率
        String rate = NumberUtil.rateProcessing1(failedCount, resultCount);
        vo.setOverRate(rate);
        return vo;
    }

    @Override
    public PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jgGridParam, HcCheckPlanCountDailyPageParamVo paramVo) {
        PageHelper.startPage(jgGridParam.getPage(), jgGridParam.getRows());
        List<HcCheckPlanCountDailyPageVo> list = hcCheckPlanMapper.getHcCheckPlanCountDailyList(paramVo);
        // An empty page is returned as an empty PageInfo without loading detail rows.
        if (list == null || list.isEmpty()) {
            return new PageInfo<>(list);
        }

        // Detail rows are loaded once for the whole page, always with check type 1, and the same
        // list is passed to every row.
        List<HcCheckPlanCountInfoVo> infos = dao.getHcCheckPlanCompletedCountInfoByYearAndType(paramVo.getYear(), paramVo.getCid(), 1L);
        if (infos == null || infos.isEmpty()) {
            return new PageInfo<>(list);
        }

        for (HcCheckPlanCountDailyPageVo h : list) {
            this.setMonthCount(h, infos);
        }

        return new PageInfo<>(list);
    }
}
