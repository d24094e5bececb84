package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlanQueryParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanFirstPageVo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements IHcCheckPlanService{

    @Autowired
    private IHcCheckTypeService hcCheckTypeService;
    @Autowired
    HcCheckPlanMapper hcCheckPlanMapper;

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
    private IHcCheckThirdOrgService hcCheckThirdOrgService;
    @Transactional(readOnly = false)
    public void stopHcCheckPlanCheckingByIds(Long[] ids, Long loginStaffId, Long cid){
        Example e = new Example(HcCheckPlan.class);
        e.createCriteria().andIn("id", Arrays.asList(ids));
        HcCheckPlan hc = new HcCheckPlan();
        hc.setIsValid(Global.FALSE);
        hcCheckPlanMapper.updateByExampleSelective(hc, e);
        for (Long id : ids) {
            HcCheckPlan h  = getById(id);
            sysCoreWorkModuleCorrelationService.businessDelete(CoreWorkEnum.harmfactorTest, h.getId(), h.getCreateBy(), h.getCid());
            // For after-reform plans (type 3), each reform item in the comma-separated list is
            // restored for retest. A non-numeric entry throws NumberFormatException and rolls back
            // the whole stop.
            if(h.getCheckPlanType() != null && h.getCheckPlanType().intValue() == 3 && StringUtils.isNotEmpty(h.getReformItemIds())){
                String[] reformIdStrs = h.getReformItemIds().split(",");
                Long[] reformIds = new Long[reformIdStrs.length];
                for (int i = 0; i < reformIdStrs.length; i++) {
                    reformIds[i] = Long.valueOf(reformIdStrs[i]);
                    reformItemBasicService.reformItemRetestRecovery(reformIds[i], loginStaffId);
                }
            }
        }
    }

    @Override
    public HcCheckPlan getHcCHeckPlanById(Long hcId) {
        HcCheckPlan h= getById(hcId);
        if(h != null) {
            if(h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if(type != null)
                    h.setCheckTypeName(type.getCheckTypeName());
            }
            // After-reform plans always show this fixed name, replacing the check type name.
            if(h.getCheckPlanType() != null && h.getCheckPlanType().byteValue() == 3){
                h.setCheckTypeName("整改后检测");
            }
            //设置检测结果
            h.setCheckPointCount(hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(h.getCid(), h.getId()));
            h.setNoGoodCheckPointCount(hcCheckResultCollectDataMapper.getAllNoGoodCountResultDataByHcId(h.getCid(), h.getId()));

            // Pass rate as a percentage rounded to two decimals. For example, 20 points with 3 bad
            // gives (20-3)/20*100 = 85.0, shown as "85.0%". The rate stays unset when there are no
            // check points.
            if(h.getCheckPointCount() != 0)
                h.setRate(new BigDecimal(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) * 100f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");

            if(h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue())
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));

            // The third-party organization name is looked up only for data sources 2 and 3 with an
            // organization id set.
            if(h.getCheckDataSource() != null && (h.getCheckDataSource().byteValue() == 3 || h.getCheckDataSource().byteValue() == 2) && h.getThirdPartyOrCheckOrgId() != null) {
                HcCheckThirdOrg org = hcCheckThirdOrgService.getThisByOrgId(h.getThirdPartyOrCheckOrgId());
                if(org != null)
                    h.setThirdOrgName(org.getThirdOrgName());
            } else if( h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId() != null) {
            }

            String checkTime = "";
            // The period is shown as "begin至end" only when both dates are set. Otherwise checkTime
            // keeps the entity's value.
            if(h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if(h.getManager() != null)
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            //处理复测的名称
            if(StringUtils.isNotEmpty(h.getCheckPids())) {
                String[] pids = h.getCheckPids().split(",");
                String checkPNos = "";
                for (int i = 0; i < pids.length; i++) {
                    HcCheckPlan hc = this.getById(Long.valueOf(pids[i]));
                    if(hc != null) {
                        checkPNos += hc.getCheckWorkNo();
                        if(i != pids.length-1)
                            checkPNos += ",";
                    }
                }
                h.setCheckPNos(checkPNos);
            }
        }
        return h;
    }

    public Integer getHcCheckPlanCompletedCountByYear(String thisYear, Long cid) {
        Integer count =  hcCheckPlanMapper.getHcCheckPlanCompletedCountByYear(thisYear, cid);
        return count;
    }


    @Override
    @Transactional
    public HcCheckPlanFirstPageVo getHcCheckPlanFirstPageVo (Long cid) {
        HcCheckPlanFirstPageVo vo = new HcCheckPlanFirstPageVo();
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
        //开启数据权限范围，后续查询复用同一范围
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        DataScope dataScope = DataScopeHelper.getDataScope();

        List<HcCheckPlan> list1 = this.hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
        //既无检测中也无已检测的计划时，需新增检测
        hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
        // Each scoped mapper call here is preceded by setDataScope with the same scope captured
        // once after startDataScope. Keep that pairing when adding, moving or removing a scoped
        // query.
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list2 = this.hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
        // Adding a check is suggested only when there are neither checking nor checked plans in
        // scope.
        if(list1.size() > 0 || list2.size() > 0)
            vo.setIsNeedAddCheck(false);
        else
            vo.setIsNeedAddCheck(true);

        //处于检测中的所有检测计划
        hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
        // The underway count covers only plans of check plan type 0.
        hc.setCheckPlanType((byte)0);
        DataScopeHelper.setDataScope(dataScope);
        List<HcCheckPlan> list3 = this.hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
        vo.setUnderwayCount(list3.size());

        //是否存在不符合项
        Integer noAccordCount = this.hcCheckResultCollectDataMapper.getHcCheckCollectNotAccordDatasNotSelected(cid, null, false).size();
        //不符合项目草稿
        Integer fromReformCount = reformItemBasicService.getReformCountHarmFactorDraff(cid);
        if(noAccordCount > 0 || fromReformCount > 0) {
            vo.setIsHasNoAccordItem(true);
        } else {
            vo.setIsHasNoAccordItem(false);
        }
        //待复测项（已整改的）=已完成的整改项+正在复测的检测计划
        Integer reformCount = reformItemBasicService.getReformItemFinishedForHarmFactor(cid);
        DataScopeHelper.setDataScope(dataScope);
        Integer againCount = this.hcCheckPlanMapper.getCheckPlanAgainCHeckingCountByCid(cid);
        // Items awaiting retest are the finished reform items plus the plans currently in
        // re-check.
        vo.setReformedCount(reformCount+ againCount);
        //是否有需申报：待申报或申报中
        dataScope.setMainTableName("hc_check_result_report");
        DataScopeHelper.setDataScope(dataScope);
        Integer noReportCount = hcCheckResultReportService.getNoReportHcCheckPlansCount(cid);
        DataScopeHelper.setDataScope(dataScope);
        Integer reportingCount = hcCheckResultReportService.getHcCheckResultReportingCountList(cid);
        if(noReportCount > 0 || reportingCount > 0)
            vo.setIsHasNeedReport(true);
        else
            vo.setIsHasNeedReport(false);


        //获取本年度是否存在一年检一次的检测计划
        //首先判断是否忽略一年一次检测的提醒，true为忽略
        Boolean isIgnoreOneYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_oneYearCheck, cid,1);
        if(!isIgnoreOneYear) {
            Integer OneYearToCheckCount = this.hcCheckPlanMapper.getHcCheckPlanLessOneYearToCheckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            Integer checkTypeOfRegularCount = this.hcCheckPlanMapper.getHcCheckPlanCheckTypeOfRegularCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            // The reminder needs at least one plan due within the year and at least one regular
            // check this year. The ignore flag above suppresses it entirely.
            if(OneYearToCheckCount != null && OneYearToCheckCount >= 1 && checkTypeOfRegularCount > 0)
                vo.setIsHasOneYearToCheck(true);
            else
                vo.setIsHasOneYearToCheck(false);
        } else {
            vo.setIsHasOneYearToCheck(false);
        }

        //获取本年度是否存在应三年检测的检测计划
        //首先判断是否忽略提醒
        Boolean isIgnoreThreeYear = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.harmfactorTest_threeYearCheck, cid,3);
        if(!isIgnoreThreeYear) {
            Integer checkTypeOfPresentCount = this.hcCheckPlanMapper.getHcCheckPlanCheckTypeOfPresentCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            Integer threeYearToCheckCount = this.hcCheckPlanMapper.getCheckPlanLessThreeYearToCHeckCount(cid, Calendar.getInstance().get(Calendar.YEAR));
            // The three-year reminder needs a due count of at least 3 and at least one
            // present-status check this year.
            if(threeYearToCheckCount != null && threeYearToCheckCount >= 3 && checkTypeOfPresentCount > 0)
                vo.setIsHasThreeYearsToCheck(true);
            else
                vo.setIsHasThreeYearsToCheck(false);
        } else {
            vo.setIsHasThreeYearsToCheck(false);
        }


        //事故上报
        List<SysCoreWorkModuleCorrelation> sysList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.accidentManement, CoreWorkEnum.harmfactorTest, cid);
        vo.setAccidentCount(sysList.size());
        //三同时设施
        vo.setThirdTimeList(sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.harmfactorTest, cid));
        //评价（现状评价，控制效果评价）
        List<SysCoreWorkModuleCorrelation> evalSList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.evaluate, CoreWorkEnum.harmfactorTest, cid);
        List<SysCoreWorkModuleCorrelation> nowStatusList = new ArrayList<>();
        List<SysCoreWorkModuleCorrelation> controlEvaluationList = new ArrayList<>();
        // Only stage sources 1 (current status) and 3 (control effect) are kept. Null and other
        // values are dropped.
        for(SysCoreWorkModuleCorrelation remind : evalSList){
            if(remind.getStageSource() == null)
                continue;
            //现状评价是1
            if(remind.getStageSource().byteValue() == 1){
                nowStatusList.add(remind);
            }
            //控制效果评价 3
            if(remind.getStageSource().byteValue() == 3){
                controlEvaluationList.add(remind);
            }
        }
        vo.setNowStatusList(nowStatusList);
        vo.setControlEvaluationList(controlEvaluationList);
        //现场检测
        vo.setAppearHcCheckList(sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactorTest, cid));
        //健康检查
        List<SysCoreWorkModuleCorrelation> healthCheckCorrelationList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.harmfactorTest, CoreWorkEnum.harmfactor, cid);
        vo.setHealthCheckCorrelationList(healthCheckCorrelationList);
        //获取职业病危害因素进行中的检测计划总和
        vo.setUnderwayUnionHcTotal(harmfactorWorkService.harmfactorHccheckplanunderwayCount(cid));
        return vo;
    }

    public PageInfo<HcCheckPlan>  getHcCheckPlanStatQueryVodata(JqGridParam jparam, HcCheckPlanQueryParam param){
        // All matching plans are loaded unpaged first, because the pass-rate filter needs per-plan
        // counts. Paging happens only in the second query.
        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanStatQueryVodata(param);

        List<String> partHcIdStrs = new ArrayList<>();
        List<String> rightHcIdStrs = new ArrayList<>();
        List<String> allHcIdStrs = new ArrayList<>();
        Map<String, HcCheckPlan> map = new HashMap<>();

        for (HcCheckPlan h : list) {
            //查询检测点数量
            h.setCheckPointCount(hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(h.getCid(), h.getId()));
            //查询不良检测点
            h.setNoGoodCheckPointCount(hcCheckResultCollectDataMapper.getAllNoGoodCountResultDataByHcId(h.getCid(), h.getId()));
            //设置合格率，同时处理统计条件
            if(h.getCheckPointCount() != 0){
                h.setRate(new BigDecimal(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) * 100f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
                // This is the share of good points. For example, 8 good out of 10 gives 0.8, a
                // partial plan. With no bad points the ratio is n/n, exactly 1.
                if(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) < 1){
                    partHcIdStrs.add(h.getId()+"");
                }
                if(((float)h.getCheckPointCount().intValue() - (float)h.getNoGoodCheckPointCount().intValue())/ ((float)h.getCheckPointCount()) == 1){
                    rightHcIdStrs.add(h.getId()+"");
                }
            } else {
                // A plan with no check points counts as partly qualified, never as fully
                // qualified.
                partHcIdStrs.add(h.getId()+"");
            }
            allHcIdStrs.add(h.getId()+"");
            if(h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if(type != null)
                    h.setCheckTypeName(type.getCheckTypeName());
            }
            if(h.getCheckPlanType() != null && h.getCheckPlanType().byteValue() == 3){
                h.setCheckTypeName("整改后检测");
            }
            String checkTime = "";
            if(h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if(h.getManager() != null)
                h.setManagerName(staffInfoService.getStaffNameByStaffId(h.getManager()));
            //处理复测的名称
            if(StringUtils.isNotEmpty(h.getCheckPids())) {
                String[] pids = h.getCheckPids().split(",");
                String checkPNos = "";
                for (int i = 0; i < pids.length; i++) {
                    HcCheckPlan hc = this.getById(Long.valueOf(pids[i]));
                    if(hc != null) {
                        checkPNos += hc.getCheckWorkNo();
                        if(i != pids.length-1)
                            checkPNos += ",";
                    }
                }
                h.setCheckPNos(checkPNos);
            }
            map.put(h.getId()+"", h);
        }

        //结果类型为空时默认为1：全部；2：部分合格；3：全部合格
        Example e = new Example(HcCheckPlan.class);
        if(param.getCheckResultType() == null)
            param.setCheckResultType(1);
        // Values other than 1, 2 and 3 add no criteria to the example.
        if(param.getCheckResultType().intValue() == 1){
            // An empty IN list is replaced by the id -1 so the criteria stay valid and the page
            // comes back empty. The other two branches do the same.
            if(allHcIdStrs.size() == 0)
                allHcIdStrs.add("-1");
            e.createCriteria().andIn("id", allHcIdStrs);
        }
        else if(param.getCheckResultType().intValue() == 2){
            if(partHcIdStrs.size() == 0)
                partHcIdStrs.add("-1");
            e.createCriteria().andIn("id", partHcIdStrs);
        } else if(param.getCheckResultType().intValue() == 3){
            if(rightHcIdStrs.size() == 0)
                rightHcIdStrs.add("-1");
            e.createCriteria().andIn("id", rightHcIdStrs);
        }

        // PageHelper pages the next query it sees, so startPage must stay directly before
        // selectByExample. Any query run between them would take the paging instead.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckPlan> finalList = hcCheckPlanMapper.selectByExample(e);

        for (HcCheckPlan h : finalList) {
            // finalList ids come only from the keys collected into map, so hp is always found. The
            // finalList entities are freshly loaded, which is why the computed fields are copied
            // over from hp.
            HcCheckPlan hp = map.get(h.getId()+"");
            h.setCheckTime(hp.getCheckTime());
            if(h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue())
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            if( h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId() != null) {
            }
            // Only the work number comes from stored text and is escaped; the id is numeric.
            String str = "<a href='../work/hccheckplan/HcCheckPlan/editOrShowHcCheckPlanCheckingById?hcId="+hp.getId()+"&pageEditable=false'  target='_blank'>" + escapeHtml(hp.getCheckWorkNo())+"</a>";
            h.setCheckWorkNo(str);
            h.setRate(hp.getRate());
            h.setCheckPointCount(hp.getCheckPointCount());
            h.setCheckPNos(hp.getCheckPNos());
            h.setCheckTypeName(hp.getCheckTypeName());
            // This matches the rate text built in the first loop: 10 points with 0 bad gives
            // 100.0, shown as "100.0%". Fully passing plans get no view button, so changing the
            // rate format changes this check.
            if(hp.getRate() != null && hp.getRate().equals("100.0%"))
                continue;
            String viewButt = "<a class='ui-pg-div' href='../statistical/viewHcCHeckPlan?checkPlanId="+h.getId()+"'   data-rel='tooltip' data-original-title='查看' target='_blank'><i class='ui-icon icon-ui-icon icon-zoom-in green'></i></a>";
            h.setShowViewButt(viewButt);
        }
        return new PageInfo<>(finalList);
    }

    /**
     * Escapes the five HTML special characters so the work number is shown as text inside the
     * link. A null value becomes the text "null".
     */
    private static String escapeHtml(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
