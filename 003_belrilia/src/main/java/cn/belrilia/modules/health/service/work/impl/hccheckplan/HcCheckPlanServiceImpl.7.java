package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultReportService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * The class defaults to read-only transactions. Every method that writes must declare readOnly =
 * false itself.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements IHcCheckPlanService {

    @Autowired
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;

    @Autowired
    private IHcCheckTypeService hcCheckTypeService;

    @DubboReference
    private ISysFileProvideService sysFileService;

    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    private List<HcCheckBiologicalConcentrationVo> getHcCheckBiologicalConcentrationVosByYearAndHarmIds(Long cid, Integer collectType, String harmIds, Integer year) {
        //找到年度检测信息
        List<HcCollectBiologicalFactorV> list = hcCheckResultCollectDataService.getHcCollectBiologicalFactorVByYearAndHarmIds(cid, collectType, harmIds, year);
        List<HcCheckBiologicalConcentrationVo> finalList = new ArrayList<>();
        //按危害因素id分类
        Map<String, ArrayList<HcCollectBiologicalFactorV>> map = new HashMap<>();
        for (HcCollectBiologicalFactorV v : list) {
            if (map.get(v.getCheckProj()) == null) {
                map.put(v.getCheckProj(), new ArrayList<>());
            }
            map.get(v.getCheckProj()).add(v);
        }
        //对检测数据进行计算
        for (String harmId : map.keySet()) {
            List<HcCollectBiologicalFactorV> vs = map.get(harmId);
            HcCheckBiologicalConcentrationVo vo = new HcCheckBiologicalConcentrationVo();
            // Long.valueOf throws NumberFormatException if a checkProj is null or not numeric,
            // which aborts the whole result.
            vo.setHarmId(Long.valueOf(harmId));
            //设置危害因素名称
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(vo.getHarmId());
            // A harm id with no matching risk factor still yields a vo, just without a name.
            if (o != null) {
                vo.setHarmName(o.getNameCh());
            }
            vo.setCollectType(collectType);
            // Totals are kept per harm group, and each average divides by that measure's own list
            // size.
            double cmacTotal = 0;
            double ctwaTotal = 0;
            double cstelTotal = 0;
            double timesTotal = 0;
            List<Double> cmacList = new ArrayList<>();
            List<Double> ctwaList = new ArrayList<>();
            List<Double> cstelList = new ArrayList<>();
            List<Double> timesList = new ArrayList<>();
            // Values that fail StringUtils.isNumber are skipped and do not count toward that
            // measure's min, max or average, so each measure can end up with a different sample
            // count.
            for (int i = 0; i < vs.size(); i++) {
                //Cmac
                if (StringUtils.isNumber(vs.get(i).getCmac1())) {
                    double cmac1 = Double.valueOf(vs.get(i).getCmac1());
                    // The multiplier is the first number that getNumAndChinese pulls from cmac2.
                    // It is applied only when that number is not "0", so a missing or zero factor
                    // leaves the raw reading as is.
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCmac2())[0].equals("0")) {
                        cmac1 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCmac2())[0]);
                    }
                    cmacList.add(cmac1);
                    cmacTotal += cmac1;
                }
                //CTWA
                if (StringUtils.isNumber(vs.get(i).getCtwa1())) {
                    double ctwa1 = Double.valueOf(vs.get(i).getCtwa1());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCtwa2())[0].equals("0")) {
                        ctwa1 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCtwa2())[0]);
                    }
                    ctwaList.add(ctwa1);
                    ctwaTotal += ctwa1;
                }
                //CSTEL
                if (StringUtils.isNumber(vs.get(i).getCstel2())) {
                    double cstel2 = Double.valueOf(vs.get(i).getCstel2());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCstel2())[0].equals("0")) {
                        cstel2 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCstel4())[0]);
                    }
                    cstelList.add(cstel2);
                    cstelTotal += cstel2;
                }
                // cstel2 and cstel3 are both added to one list, so a record with both filled
                // contributes two samples. Both take their multiplier from cstel4.
                if (StringUtils.isNumber(vs.get(i).getCstel3())) {
                    double cstel3 = Double.valueOf(vs.get(i).getCstel3());
                    if (!StringUtils.getNumAndChinese(vs.get(i).getCstel3())[0].equals("0")) {
                        cstel3 *= Double.valueOf(StringUtils.getNumAndChinese(vs.get(i).getCstel4())[0]);
                    }
                    cstelList.add(cstel3);
                    cstelTotal += cstel3;
                }
                //Times
                if (StringUtils.isNumber(vs.get(i).getTimes())) {
                    double times = Double.valueOf(vs.get(i).getTimes());
                    timesList.add(times);
                    timesTotal += times;
                }
            }
            // Min, max and average are set only for non-empty lists, because Collections.max and
            // min throw on an empty list. Otherwise the fields on the vo stay unset.
            if (cmacList.size() > 0) {
                vo.setCmacMax(Collections.max(cmacList));
                vo.setCmacMin(Collections.min(cmacList));
                vo.setCmacAvg(cmacTotal / cmacList.size());
            }
            if (ctwaList.size() > 0) {
                vo.setCtwaMax(Collections.max(ctwaList));
                vo.setCtwaMin(Collections.min(ctwaList));
                vo.setCtwaAvg(ctwaTotal / ctwaList.size());
            }
            if (cstelList.size() > 0) {
                vo.setCstelMax(Collections.max(cstelList));
                vo.setCstelMin(Collections.min(cstelList));
                //除以2倍
                vo.setCstelAvg(cstelTotal / (cstelList.size() * 2));
            }
            if (timesList.size() > 0) {
                vo.setTimesMax(Collections.max(timesList));
                vo.setTimesMin(Collections.min(timesList));
                vo.setTimesAvg(timesTotal / timesList.size());
            }
            vo.setYear(year);
            finalList.add(vo);
        }
        return finalList;
    }


    @Autowired
    HcCheckPlanMapper hcCheckPlanMapper;
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private IReformItemBasicService reformItemBasicService;

    @Autowired
    private IHcCheckResultReportService hcCheckResultReportService;


    @Override
    public List<HcCheckPlan> getHcCheckPlanListBySearchParam(HcCheckPlan hc) {
        return hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
    }

    public List<HcCheckPlan> exportHcCheckPlanCompeledData(HcCheckPlan hc,boolean isThirdOrganization) {
        List<HcCheckPlan> list=new ArrayList<>();
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        if(isThirdOrganization){
            list = hcCheckPlanMapper.getThirdHcCheckPlanListInCludeNullifyBySearchParam(hc);
        }else {
            list = hcCheckPlanMapper.getHcCheckPlanListInCludeNullifyBySearchParam(hc);
        }

        for (int i = 0; i < list.size(); i++) {
            HcCheckPlan h = list.get(i);
            // Ids are overwritten with 1-based row numbers for the export, so these objects must
            // not be written back or used to look up plans.
            h.setId(i + 1L);
            // Plans of type 3 get the fixed label first. A resolvable checkType then overwrites
            // it.
            if (null != h.getCheckPlanType() && h.getCheckPlanType().byteValue() == (byte) 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            // The range reads "begin至end" and is set only when both ends exist. Otherwise
            // checkTime is left unchanged.
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if (null != h.getManager()) {
                // This export uses the lookup that includes deleted staff, so nullified plans can
                // still show their manager.
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
            if (null != h.getUpdateDate()) {
                // In exports, checkOrgName carries the update date formatted as yyyy-MM-dd, not an
                // organization name.
                h.setCheckOrgName(DateUtils.format(h.getUpdateDate(), "yyyy-MM-dd"));
            }
        }
        return list;
    }

    public List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan hc) {
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = getHcCheckPlanListBySearchParam(hc);
        for (int i = 0; i < list.size(); i++) {
            HcCheckPlan h = list.get(i);
            h.setId(i + 1L);
            if (null != h.getCheckPlanType() && h.getCheckPlanType().byteValue() == (byte) 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if (null != h.getManager()) {
                // This lookup is not the include-deleted variant used by the other export.
                h.setManagerName(staffInfoService.getStaffNameByStaffId(h.getManager()));
            }
            if (null != h.getUpdateDate()) {
                h.setCheckOrgName(DateUtils.format(h.getUpdateDate(), "yyyy-MM-dd"));
            }
            // 处理证书文件名
            if (StringUtils.isNotEmpty(h.getCheckResultCertificateFileIds())) {
                // Ids are comma-separated. Empty pieces and pieces containing "null" are skipped,
                // but any other non-numeric piece makes Long.valueOf throw.
                String[] fileStrs = h.getCheckResultCertificateFileIds().split(",");
                String name = "";
                for (String id : fileStrs) {
                    if (StringUtils.isNotEmpty(id) && !id.contains("null")) {
                        SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(id));
                        if (sysFile != null) {
                            name += sysFile.getFileName() + ",";
                        }
                    }
                }
                // Missing files are left out, and the trailing comma is cut off. If no file
                // resolves, the names field stays unset.
                if (StringUtils.isNotEmpty(name)) {
                    h.setCheckResultCertificateFileNames(name.substring(0, name.lastIndexOf(",")));
                }
            }
        }
        return list;
    }

    @Override
    public List<HarmfactorWorkSource> getHarmfactorWorkByWorkIdAndHarmName(Long workId, String harmName) {
        return hcCheckPlanMapper.getHarmfactorWorkByWorkIdAndHarmName(workId, harmName);
    }

    public Integer getCompeletedHcCheckCount(Long cid) {
        Example e = new Example(HcCheckPlan.class);
        // Status 2 is counted as completed. The same literal is used in getHarmFactorInformNum.
        e.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid).andEqualTo("status", 2);
        return hcCheckPlanMapper.selectCountByExample(e);
    }

    @Override
    public List<HcCheckPlan> getListByIdsAndDesc(List<Long> hcIds, Date workRoleStartDate,Date workRoleendDate) {
        Example e = new Example(HcCheckPlan.class);
        if(workRoleStartDate!=null){
            // The start is widened to 00:00:00 of its day and the end to 23:59:59 of its day, so
            // plans beginning at any time on the boundary days are included.
            String start =DateUtils.format(workRoleStartDate,"yyyy-MM-dd") + " 00:00:00";
            workRoleStartDate=DateUtils.parseDate(start);
        }
        if(workRoleendDate!=null){
            String end =DateUtils.format(workRoleendDate,"yyyy-MM-dd") + " 23:59:59";
            workRoleendDate=DateUtils.parseDate(end);
        }
        e.createCriteria().andIn("id", hcIds).andGreaterThanOrEqualTo("checkTimeBegin",workRoleStartDate)
                .andLessThanOrEqualTo("checkTimeBegin",workRoleendDate);
        // Newest checkTimeBegin comes first.
        e.orderBy("checkTimeBegin").desc();
        return hcCheckPlanMapper.selectByExample(e);
    }


    /**
     * 检测计划作废
     *
     * @param hcId
     * @return
     */
    @Transactional(readOnly = false)
    public Boolean hcCheckPlanNullifyByHcId(Long hcId, Long loginStaffId) {
        if (null != hcId) {
            HcCheckPlan hc = new HcCheckPlan();
            hc.setId(hcId);
            // 作废状态
            hc.setStatus(HcCheckPlanStatusEnum.NULLIFY.getCode());
            // Only id and status are set on this object. The correlation cleanup runs in the same
            // write transaction, so it rolls back together with the status change.
            update(hc);
            //作废删除
            sysCoreWorkModuleCorrelationService.soureBusinessDelete(hcId, loginStaffId);
            return true;
        }
        return false;
    }

    @Transactional(readOnly = false)
    public Boolean hcCheckPlanResultNullifyById(Long resutlId, Long staffId) {
        if (null != resutlId) {
            HcCheckResultReport hc = new HcCheckResultReport();
            hc.setId(resutlId);
            // 作废状态
            hc.setStatus(Byte.valueOf("2"));
            hcCheckResultReportService.update(hc,staffId);
            return true;
        }
        return false;
    }


    /**
     * 检测计划分页列表（含作废）
     *
     * @param jparam
     * @return
     */
    public PageInfo<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        // PageHelper applies to the next query run on this thread. Keep the mapper call as the
        // first query after startPage, with nothing but the data scope setup in between.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());

        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");

        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListInCludeNullifyBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (null != h.getCheckPlanType() && h.getCheckPlanType().byteValue() == (byte) 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                h.setCheckOrgName(companyOrganizationService.getOrgNameById(h.getThirdPartyOrCheckOrgId()));
            }
            if (h.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId() != null) {
            }
            String checkTime = "";
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));
            }
            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getFullStaffRealNameAndOrgName(h.getManager()));
            }
        }
        // The mapper result is changed in place and not replaced, so PageInfo still sees the paged
        // list and its total.
        return new PageInfo<>(list);
    }


    public boolean isFinishedHarmFactorRegularCheck(Long cid, int year) {
        // The year is passed to the mapper as a string. A null count is treated as not finished.
        Integer count = hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid, "" + year, HcCheckTypeEnum.REGULAR.getValue(), HcCheckPlanStatusEnum.CHECKED.getCode());
        return count == null ? false : count > 0;
    }

    public HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year) {
        Example example = new Example(HcCheckPlan.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("cid", cid);
        criteria.andEqualTo("checkType", HcCheckTypeEnum.REGULAR.getValue());
        criteria.andEqualTo("status", HcCheckPlanStatusEnum.CHECKED.getCode());
        // All matching plans are loaded, ordered by check_time_begin descending, and only the
        // first is returned. The result is null when there is none.
        example.setOrderByClause("check_time_begin desc");
        List<HcCheckPlan> list = super.getListByExample(example);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid) {
        HcCheckPlan hc = hcCheckPlanMapper.getLastEvalForHarmFactor(cid);
        LastHarmFactorTestInfo data = new LastHarmFactorTestInfo();
        // If no plan is found, null is returned instead of an empty info object.
        if (hc == null) {
            return null;
        }
        data.setHarmFactorId(hc.getId());
        //检测开始时间
        data.setLastDate(hc.getCheckTimeBegin());
        return data;
    }

    public HcCheckPlan getLastHarmFactorInfo(Long cid) {
        HcCheckPlan hc = hcCheckPlanMapper.getLastHarmFactorInfo(cid);

        return hc;

    }

    @Override
    public int getHarmFactorInformNum(Long cid) {
        HcCheckPlan hc = new HcCheckPlan();
        //企业id
        hc.setCid(cid);
        //已完成
        hc.setStatus((byte) 2);
        //完成通知书
        hc.setIsInformed(true);
        // The count is the size of the full result list for completed plans with a notice.
        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);


        return list.size();
    }

    @Override
    public List<String> getHighHarmFactorFromHarmFactorCheck(Integer type, Long cid) {
        return hcCheckPlanMapper.getHighHarmFactorFromHarmFactorCheck(cid, type);
    }

    @Transactional(readOnly = false)
    public void deleteReformForHcCheckPlanByReformId(Long reformId, Long userStaffId) {

        // The reform deletion and the recovery step share one write transaction, so both take
        // effect or neither does.
        reformItemBasicService.deleteByIdAndBusinessType(reformId, userStaffId,BusinessTypeEnum.hccheckplan);
        recoveryNoAccordsByReformId(reformId);
    }

    public List<Long> getHcCheckPlanCompletedListByCheckTimeRange(Long cid, Date checkBigenTime, Date checkEndTime) {
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
        hc.setStartTime(checkBigenTime);
        hc.setEndTime(checkEndTime);
        List<Long> ids = new ArrayList<>();
        // The ids come back in the mapper's order. No data scope is started here, unlike in the
        // exports.
        List<HcCheckPlan> list = getHcCheckPlanListBySearchParam(hc);
        for (HcCheckPlan h : list) {
            ids.add(h.getId());
        }
        return ids;
    }

    public Integer getCheckPlanNowStatusCount(Long cid, Long evaId) {
        return hcCheckPlanMapper.getCheckPlanNowStatusCount(cid, evaId);
    }


}
