package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountInfoVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountMonthVo;

import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level transactions are read-only; every method that writes overrides this with readOnly =
 * false.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements IHcCheckPlanService {

    @Autowired
    private IHcCheckTypeService hcCheckTypeService;

    @DubboReference
    private ISysFileProvideService sysFileService;

    @Autowired
    HcCheckPlanMapper hcCheckPlanMapper;

    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    private IHarmfactorAreaSourceService harmfactorAreaService;
    
    /**
     * Groups the rows of h's check org by month, then by plan id, and adds one counted entry per
     * plan to h's month list. Rows with no month are skipped, and months outside 1 to 12 are
     * dropped.
     */
    private void setMonthCount(HcCheckPlanCountDailyPageVo h,List<HcCheckPlanCountInfoVo> infos) {
        if(h == null) {
            return;
        }
        Long orgId = h.getCheckOrgId();
        //按hc合并数据,Map<Integer, Map<Long, HcCheckPlanCountMonthVo>>
        Map<Integer, Map<Long,HcCheckPlanCountMonthVo>> monthVoMap = new HashMap<>();
        for (HcCheckPlanCountInfoVo i : infos) {
            // Rows belonging to other check orgs are ignored, so one shared infos list can serve
            // several orgs.
            if(!orgId.equals(i.getCheckOrgId())) {
                continue;
            }
            //日期
            Integer month = i.getCheckMonth();
            Long hcId = i.getHcId();
            if(month == null) {
                continue;
            }
            //某月Map<Long, HcCheckPlanCountMonthVo>
            Map<Long,HcCheckPlanCountMonthVo> hcVoMap = monthVoMap.get(month) == null ? new HashMap<>() : monthVoMap.get(month);
            HcCheckPlanCountMonthVo vo = hcVoMap.get(hcId);
            if(vo == null) {
               vo = new HcCheckPlanCountMonthVo();
               vo.setHcId(hcId);
            }
            vo.setTotal(vo.getTotal() +1);
            // Only a data value of "1" counts as failed; every matched row counts toward the
            // total.
            if("1".equals(i.getDataValue())) {
                vo.setFailed(vo.getFailed() + 1);
            }
            hcVoMap.put(hcId,vo);
            monthVoMap.put(month,hcVoMap);
        }

        for (Map.Entry<Integer, Map<Long, HcCheckPlanCountMonthVo>> map : monthVoMap.entrySet()) {
            Integer month = map.getKey();
            Map<Long, HcCheckPlanCountMonthVo> hcVoMap = map.getValue();
            for (Map.Entry<Long, HcCheckPlanCountMonthVo> hcMap : hcVoMap.entrySet()) {
                HcCheckPlanCountMonthVo vo = hcMap.getValue();
                // Failed is multiplied by 100 so the rate is a percentage with one decimal. For
                // example, 3 failed of 8 gives arguments 300 and 8, which is 37.5.
                Double rate = NumberUtil.rateDouble(vo.getFailed()*100 ,vo.getTotal(),1);
                vo.setRate(rate);
                if(month == 1) {
                    h.getMonth1().add(vo);
                } else if(month == 2) {
                    h.getMonth2().add(vo);
                } else if(month == 3) {
                    h.getMonth3().add(vo);
                } else if(month == 4) {
                    h.getMonth4().add(vo);
                } else if(month == 5) {
                    h.getMonth5().add(vo);
                } else if(month == 6) {
                    h.getMonth6().add(vo);
                } else if(month == 7) {
                    h.getMonth7().add(vo);
                } else if(month == 8) {
                    h.getMonth8().add(vo);
                } else if(month == 9) {
                    h.getMonth9().add(vo);
                } else if(month == 10) {
                    h.getMonth10().add(vo);
                } else if(month == 11) {
                    h.getMonth11().add(vo);
                } else if(month == 12) {
                    h.getMonth12().add(vo);
                }
            }
        }
    }

    @Override
    public PageInfo<HcCheckPlan> getHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc) {
        // PageHelper pages only the first query run after startPage on this thread, so nothing may
        // query between this call and the mapper call.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckNeedRelationDataBySearchParam(hc);
        for (HcCheckPlan h : list) {
            // If a check type is also found below, its name replaces this label, so the type name
            // wins here.
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
                h.setCheckTypeName("整改后检测");
            }
            if (h.getCheckType() != null) {
                HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
                if (type != null) {
                    h.setCheckTypeName(type.getCheckTypeName());
                }
            }
            String checkTime = "";
            // The range is shown only when both ends are set, in the form begin至end.
            if (h.getCheckTimeBegin() != null && h.getCheckTimeEnd() != null) {
                checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
                h.setCheckTime(checkTime + "至");
                h.setCheckTime(h.getCheckTime() + DateUtils.formatDate(h.getCheckTimeEnd()));

            }

            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
        }
        // Wrapping the list PageHelper returned keeps its total and page counts.
        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc) {
        // Same ordering rule as the other page query: startPage must come directly before the
        // mapper call.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckNeedRelationDataBySearchParam(hc);
        for (HcCheckPlan h : list) {
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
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

            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(h.getManager()));
            }
        }
        return new PageInfo<>(list);
    }

    @Override
    @Transactional(readOnly = false)
    public HarmfactorHccheckplanunderway createHarmfactorHccheckplanunderway(Long hcId, Long loginStaffId) {
        // Returns null when the id is null or no plan exists, and writes nothing in either case.
        if (hcId == null) {
            return null;
        }
        HcCheckPlan hc = this.getById(hcId);
        if (hc != null) {
            HarmfactorHccheckplanunderway underway = new HarmfactorHccheckplanunderway();
            underway.setHazardEndDate(hc.getCheckTimeEnd());
            underway.setHazardStartDate(hc.getCheckTimeBegin());
            underway.setHccplanId(hc.getId());
            underway.setHccplanName(hc.getCheckWorkName());
            underway.setCid(hc.getCid());
            underway.setCreateBy(loginStaffId);
            underway.setUpdateBy(loginStaffId);
            underway.setCreateDate(new Date());
            underway.setUpdateDate(new Date());
            // Here plan type 3 takes precedence over the check type name, which is the opposite of
            // the list methods.
            if(hc.getCheckPlanType() != null && hc.getCheckPlanType().intValue() == 3 ){
                underway.setHazardType("整改后检测");
            }else if(hc.getCheckType() != null){
                HcCheckType type = hcCheckTypeService.getById(hc.getCheckType());
                if (type != null) {
                    underway.setHazardType(type.getCheckTypeName());
                }
            }
            // The insert must come first, because businessStart is passed underway.getId().
            harmfactorWorkService.insertHarmfactorWorkHccheckplan(underway);
            sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactor, CoreWorkEnum.harmfactorTest, underway.getId(), loginStaffId, underway.getId(), new Long[]{underway.getHccplanId()});
            return underway;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteHarmHccheckplanRelationById(Long hccheckUnderwayId, Long staffId) {
        harmfactorWorkService.deleteHarmHccheckplanRelationById(hccheckUnderwayId, staffId);
    }

    @Override
    @Transactional(readOnly = false)
    public void editHarmHccheckplanRelationSubmit(Long hccheckUnderwayId, Long hcplanId, String workrowDataJson, String areaRowDataJson, boolean isAdminModel, boolean isFinish, Long staffId, Long cid) throws Exception {
        // The submitted JSON is HTML-unescaped before parsing so entity-encoded characters become
        // valid JSON.
        workrowDataJson = StringEscapeUtils.unescapeHtml(workrowDataJson);
        List<HarmfactorWorkSource> wharmSourceHccplanList = JSONArray.parseArray(workrowDataJson, HarmfactorWorkSource.class);
        // The work-source save and the area save below run in the same transaction, so a failure
        // in either rolls back both.
        harmfactorWorkService.saveHarmLinkHccheckplan(wharmSourceHccplanList, isFinish, hcplanId, isAdminModel, cid, staffId);

        areaRowDataJson = StringEscapeUtils.unescapeHtml(areaRowDataJson);
        List<HarmfactorWorkAreaSourceVo> aharmSourceHccplanList = JSONArray.parseArray(areaRowDataJson, HarmfactorWorkAreaSourceVo.class);
        harmfactorAreaService.saveAreaHarmRelation(aharmSourceHccplanList, isFinish, hcplanId, isAdminModel, cid, staffId);
    }

    @Override
    public List<HarmfactorWorkSource> getHarmfactorWorkHisByWorkIdAndHarmName(Long workRoleId, String occName) {
        return hcCheckPlanMapper.getHarmfactorWorkHisByWorkIdAndHarmName(workRoleId, occName);
    }

    @Override
    public List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hc) {
        // The data scope applies to this query, which is not paged, so every matching plan is
        // exported.
        DataScopeHelper.startDataScope("hccheckplan", "hc_check_plan");
        List<HcCheckPlan> list = hcCheckPlanMapper.getThirdHcCheckPlanListBySearchParam(hc);
        for (int i = 0; i < list.size(); i++) {
            HcCheckPlan h = list.get(i);
            // The id is replaced with a 1-based row number for the export. These objects must not
            // be used afterwards to update plans by id.
            h.setId((long) (i + 1));
            if (h.getCheckPlanType() != null && h.getCheckPlanType() == 3) {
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

            if (h.getManager() != null) {
                h.setManagerName(staffInfoService.getStaffNameByStaffId(h.getManager()));
            }
            if (h.getUpdateDate() != null) {
                // The check org name column is reused to carry the update date as yyyy-MM-dd.
                h.setCheckOrgName(DateUtils.format(h.getUpdateDate(), "yyyy-MM-dd"));
            }

            if (StringUtils.isNotEmpty(h.getCheckResultCertificateFileIds())) {
                // Blank entries and entries containing "null" are skipped. Any other non-numeric
                // entry makes Long.valueOf throw NumberFormatException. For example, "12,,null,15"
                // looks up only files 12 and 15.
                String[] fileStrs = h.getCheckResultCertificateFileIds().split(",");
                String name = "";
                for (String id : fileStrs) {
                    if (StringUtils.isNotEmpty(id) && !id.contains("null")) {
                        SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(id));
                        if (sysFile != null) {
                            name = name + sysFile.getFileName() + ",";
                        }
                    }
                }
                // The trailing comma is cut off. If no file was found, the names stay unset.
                if (StringUtils.isNotEmpty(name)) {
                    h.setCheckResultCertificateFileNames(name.substring(0, name.lastIndexOf(",")));
                }
            }
        }
        return list;
    }
}
