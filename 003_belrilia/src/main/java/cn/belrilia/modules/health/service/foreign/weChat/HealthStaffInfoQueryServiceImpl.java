/*
 * Answers staff-record queries keyed by an ID card number and a company id, and builds exchange
 * models for contract notices, health checks, training, workplace detection results, protective
 * equipment, company history and work-role history. Most list methods follow one chain: basic info
 * records by card and company, then staff records by those basic ids, then work-role periods
 * within the date range, and last the target records, joined back to those periods. Ids go to
 * downstream queries as comma-separated strings seeded with -9. Paged variants call
 * PageHelper.startPage just before the one query that should be paged, because it applies to the
 * next query run on the thread.
 */
package cn.belrilia.modules.health.service.foreign.weChat;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.IStaffInfoQueryService;
import cn.belrilia.modules.common.model.CompanyModel;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckParam;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.model.HContractInfoModel;
import cn.belrilia.modules.health.model.HContractInfoOccModel;
import cn.belrilia.modules.health.model.HDetectionModel;
import cn.belrilia.modules.health.model.HDetectionOccModel;
import cn.belrilia.modules.health.model.HHealthCheckModel;
import cn.belrilia.modules.health.model.HOccModel;
import cn.belrilia.modules.health.model.HProEquipmentDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;
import cn.belrilia.modules.health.model.HistoryCompanyModel;
import cn.belrilia.modules.health.model.HistoryWorkRoleModel;
import cn.belrilia.modules.health.provider.IHealthStaffInfoQueryService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformTemplateService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every method runs in a read-only transaction unless it overrides
 * that setting, as the two contract-occupation methods do.
 */
@DubboService
@Transactional(readOnly = true)
public class HealthStaffInfoQueryServiceImpl implements IHealthStaffInfoQueryService, IStaffInfoQueryService {
    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;
    @Autowired
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;
    @Autowired
    private IHcCheckPlanService hcCheckPlanService;
    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    private IContractInformTemplateService contractInformTemplateService;
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    @Autowired
    private IContractInformService contractInformService;
    @Autowired
    private IStaffInfoService staffInfoService;
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;
    /**
     * Company details come from a remote Dubbo provider, not a local bean, so each company lookup
     * below is a remote call.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyService;
    @Autowired
    private IPhcPhysicalCheckService phcPhysicalCheckService;
    @Autowired
    IShieldEquipRuleDetailService shieldEquipRuleDetailService;
    @Autowired
    private ITrainPlanService trainPlanService;

    /**
     * Returns the person's contract notices for work-role periods inside the date range, with no
     * paging. Each matched notice gets the begin and leave times of its period and its role name.
     */
    @Override
    public List<HContractInfoModel> getContractInfoList(PageParamModel paramModel){
        List<StaffBasicInfo> basicInfoList = staffBasicInfoService.getStaffBasicInfosByCardIdAndCid(paramModel.getIdCard(),paramModel.getCid());
        List<Long> basicIds = new ArrayList<>();
        // An empty basic info result gives an empty id list, which is passed on as is.
        for(StaffBasicInfo s : basicInfoList) basicIds.add(s.getId());
        List<StaffInfo> infoList = staffInfoService.getStaffInfosByStaffBasicIds(basicIds,paramModel.getCid());
        // Staff ids become a comma-separated string that starts with -9; for example, staff 7 and
        // 12 give "-9,7,12". The seed keeps the string non-empty when no staff record is found.
        String staffIds = "-9";
        for(StaffInfo s : infoList) staffIds  = staffIds + "," + s.getId();

        List<StaffWorkRole> works = staffWorkRoleService.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(staffIds,paramModel.getStartDate(),paramModel.getEndDate(),paramModel.getCid());
        // Both strings are rebuilt from the periods found, so notices are only looked up for staff
        // and roles that had a period in the range.
        staffIds = "-9";
        String workIds = "-9";
        Map<String,StaffWorkRole> map = new HashMap<>();
        for(StaffWorkRole s : works){
            staffIds  = staffIds + "," + s.getStaffId();
            workIds  = workIds + "," + s.getWorkRoleId();
            // The key is staffId:workRoleId, for example "12:5". If one pair has several periods,
            // the last one returned overwrites the others, and its dates are the ones copied onto
            // the notice.
            map.put(s.getStaffId() + ":" + s.getWorkRoleId(),s);
        }
        List<HContractInfoModel> list = contractInformService.getContractInformByStaffIdsAndWorkIdsAndCid(staffIds,workIds,paramModel.getCid());


        for(HContractInfoModel c : list){
            StaffWorkRole s = map.get(c.getStaffId() + ":" + c.getWorkId());
            // A notice with no matching period is returned unchanged, without dates or a role
            // name.
            if(s != null){
                c.setStartDate(s.getBeginTime());
                c.setEndDate(s.getLeaveTime());
                if(c.getWorkId() != null){
                    // One role lookup runs for each matched notice that has a work id.
                    WorkRoleInfo w = workRoleInfoService.getById(c.getWorkId());
                    if(w != null){
                        c.setWorkRoleName(w.getWorkName());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public PageInfo<HContractInfoModel> getContractInfoPage(PageParamModel paramModel){
        List<StaffBasicInfo> basicInfoList = staffBasicInfoService.getStaffBasicInfosByCardIdAndCid(paramModel.getIdCard(),paramModel.getCid());
        List<Long> basicIds = new ArrayList<>();
        for(StaffBasicInfo s : basicInfoList) basicIds.add(s.getId());
        List<StaffInfo> infoList = staffInfoService.getStaffInfosByStaffBasicIds(basicIds,paramModel.getCid());
        String staffIds = "-9";
        for(StaffInfo s : infoList) staffIds  = staffIds + "," + s.getId();

        List<StaffWorkRole> works = staffWorkRoleService.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(staffIds,paramModel.getStartDate(),paramModel.getEndDate(),paramModel.getCid());
        staffIds = "-9";
        String workIds = "-9";
        Map<String,StaffWorkRole> map = new HashMap<>();
        for(StaffWorkRole s : works){
            staffIds  = staffIds + "," + s.getStaffId();
            workIds  = workIds + "," + s.getWorkRoleId();
            map.put(s.getStaffId() + ":" + s.getWorkRoleId(),s);
        }
        // startPage sits after the work-role query, so only the contract notice query below is
        // paged. Moving it earlier would page the periods instead and narrow which notices are
        // found.
        PageHelper.startPage(paramModel.getPageInfo().getPageNum(),paramModel.getPageInfo().getPageSize());
        List<HContractInfoModel> list = contractInformService.getContractInformByStaffIdsAndWorkIdsAndCid(staffIds,workIds,paramModel.getCid());


        for(HContractInfoModel c : list){
            StaffWorkRole s = map.get(c.getStaffId() + ":" + c.getWorkId());
            if(s != null){
                c.setStartDate(s.getBeginTime());
                c.setEndDate(s.getLeaveTime());
                if(c.getWorkId() != null){
                    WorkRoleInfo w = workRoleInfoService.getById(c.getWorkId());
                    if(w != null){
                        c.setWorkRoleName(w.getWorkName());
                    }
                }
            }
        }
        // A PageInfo built from the paged result keeps the query's total and page count. The
        // notices were enriched in place, so the list holds the filled-in models.
        return new PageInfo<>(list);
    }

    @Override
    public List<HHealthCheckModel> getHealthCheckList(PageParamModel paramModel){
        // Delegates entirely; paging and filtering are decided by the physical-check service.
        return phcPhysicalCheckService.getHealthCheckList(paramModel);
    }

    @Override
    public PageInfo<HHealthCheckModel> getHealthCheckPage(PageParamModel paramModel){
        return phcPhysicalCheckService.getHealthCheckPage(paramModel);
    }

    @Override
    public HHealthCheckModel getHealthConclusion(Long healthCheckId, Long staffId, String checkType) {
        // Builds a check query for one check id, one check type and a single staff id.
        HHealthCheckParam param = new HHealthCheckParam();
        param.setCheckId(healthCheckId);
        List<Long> staffIds = new ArrayList<>();
        staffIds.add(staffId);
        param.setCheckStaffs(staffIds);
        param.setCheckType(checkType);
        return phcPhysicalCheckService.getHealthCheckList(param);
    }
    @Override
    public List<HTrainingModel> getTrainingList(PageParamModel paramModel){
        // Training is fetched as a page and only its list is returned. A null page gives null, not
        // an empty list.
        PageInfo<HTrainingModel> page = trainPlanService.getTrainingPage(paramModel);
        return page == null ? null : page.getList();
    }

    @Override
    public List<HDetectionModel> getDetectionList(PageParamModel paramModel){

        List<StaffBasicInfo> basicInfoList = staffBasicInfoService.getStaffBasicInfosByCardIdAndCid(paramModel.getIdCard(),paramModel.getCid());
        List<Long> basicIds = new ArrayList<>();
        for(StaffBasicInfo s : basicInfoList) basicIds.add(s.getId());
        List<StaffInfo> infoList = staffInfoService.getStaffInfosByStaffBasicIds(basicIds,paramModel.getCid());
        String staffIds = "-9";
        for(StaffInfo s : infoList) staffIds  = staffIds + "," + s.getId();

        List<StaffWorkRole> works = staffWorkRoleService.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(staffIds,paramModel.getStartDate(),paramModel.getEndDate(),paramModel.getCid());
        // Here the periods themselves are the result, so no second id string or map is needed.
        List<HDetectionModel> list = new ArrayList<>();
        for(StaffWorkRole s : works){
            HDetectionModel h = new HDetectionModel();
            h.setStartDate(s.getBeginTime());
            h.setEndDate(s.getLeaveTime());
            h.setStaffId(s.getStaffId());
            h.setWorkRoleId(s.getWorkRoleId());
            if(s.getWorkRoleId() != null){
                WorkRoleInfo w = workRoleInfoService.getById(s.getWorkRoleId());
                if(w != null){
                    h.setWorkRoleName(w.getWorkName());
                }
            }
            list.add(h);
        }
        return list;
    }

    @Override
    public PageInfo<HDetectionModel> getDetectionPage(PageParamModel paramModel){
        List<StaffBasicInfo> basicInfoList = staffBasicInfoService.getStaffBasicInfosByCardIdAndCid(paramModel.getIdCard(),paramModel.getCid());
        List<Long> basicIds = new ArrayList<>();
        for(StaffBasicInfo s : basicInfoList) basicIds.add(s.getId());
        List<StaffInfo> infoList = staffInfoService.getStaffInfosByStaffBasicIds(basicIds,paramModel.getCid());
        String staffIds = "-9";
        for(StaffInfo s : infoList) staffIds  = staffIds + "," + s.getId();
        // Placed just before the period query so that query is paged. The role lookups inside the
        // loop run after it and are not paged.
        PageHelper.startPage(paramModel.getPageInfo().getPageNum(),paramModel.getPageInfo().getPageSize());
        List<StaffWorkRole> works = staffWorkRoleService.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(staffIds,paramModel.getStartDate(),paramModel.getEndDate(),paramModel.getCid());
        List<HDetectionModel> list = new ArrayList<>();
        for(StaffWorkRole s : works){
            HDetectionModel h = new HDetectionModel();
            h.setStartDate(s.getBeginTime());
            h.setEndDate(s.getLeaveTime());
            h.setStaffId(s.getStaffId());
            h.setWorkRoleId(s.getWorkRoleId());
            if(s.getWorkRoleId() != null){
                WorkRoleInfo w = workRoleInfoService.getById(s.getWorkRoleId());
                if(w != null){
                    h.setWorkRoleName(w.getWorkName());
                }
                // Part-time is only decided when the period has a role id. It is true when the
                // work property equals the PLURALITY value and false otherwise, including a null
                // property. Periods without a role id leave the flag unset.
                if(s.getWorkProperty() != null && s.getWorkProperty() == StaffWorkPropertyEnum.PLURALITY.getValue()){
                    h.setIsPartTime(true);
                }else{
                    h.setIsPartTime(false);
                }
            }
            list.add(h);
        }
        // The page is built from the PageHelper result to keep its total and page numbers. Its
        // list is then replaced with the mapped models, which have the same order and size.
        PageInfo<HDetectionModel> page = new PageInfo(works);
        page.setList(list);
        return page;
    }



    /**
     * Groups the detection results of one work role by area. Harm-factor rows pick the check
     * plans, plans are filtered to the role's period, result rows give the areas, and a second
     * query per area and plan gathers the harm details.
     */
    @Override
    public List<HDetectionOccModel> getDetectionOccList(Long workRoleId,String occName,boolean isExceeded, Date workRoleStartDate, Date workRoleendDate,Boolean isPartTime) {
        // Each row ties a check plan to one harm factor and its hazard source.
        List<HarmfactorWorkSource> sourceList = hcCheckPlanService.getHarmfactorWorkByWorkIdAndHarmName(workRoleId,occName);
        List<Long> hcIdList = new ArrayList<>();
        // -9 seeds the plan id list so it is never empty.
        hcIdList.add(-9L);
        Map<Long,String> hcSourceMap = new HashMap<>();
        Map<Long,String> hcHarmIdMap = new HashMap<>();
        if(sourceList != null && sourceList.size() > 0){
            for(HarmfactorWorkSource h : sourceList){
                // A plan's first row starts its harm id string with -9 and adds the plan id once;
                // later rows append. For example, rows (plan 3, harm 10) and (plan 3, harm 11)
                // give "-9,10,11", with plan 3 listed once.
                if(hcHarmIdMap.get(h.getCheckPlanId()) == null){
                    hcHarmIdMap.put(h.getCheckPlanId(),"-9," + h.getHarmId());
                    hcIdList.add(h.getCheckPlanId());
                }else{
                    hcHarmIdMap.put(h.getCheckPlanId(),hcHarmIdMap.get(h.getCheckPlanId()) + "," + h.getHarmId());
                }
                if(hcSourceMap.get(h.getCheckPlanId()) == null){
                    // Hazard sources are single-quoted and joined with commas after a fixed quoted
                    // label; for example, sources A and B give the label followed by ",'A','B'".
                    hcSourceMap.put(h.getCheckPlanId(),"'默认'" + ",'" + h.getHazardSource() + "'");
                }else{
                    hcSourceMap.put(h.getCheckPlanId(),hcSourceMap.get(h.getCheckPlanId()) + ",'" + h.getHazardSource() + "'");
                }
            }
        }

        // An open-ended role period is treated as lasting until now when plans are selected.
        if(workRoleendDate == null) workRoleendDate = new Date();
        List<HcCheckPlan> hcs = hcCheckPlanService.getListByIdsAndDesc(hcIdList,workRoleStartDate,workRoleendDate);
        if(hcs != null && hcs.size() > 0){
            List<HDetectionOccModel> finalList = new ArrayList<>();

            // Maps an area name to the set of plan ids that have results there. The set removes
            // repeats when one plan has several rows in the same area.
            Map<String,HashSet<Long>> map = new HashMap<>();
            for(HcCheckPlan hc : hcs){
                List<HDetectionOccModel> list = hcCheckResultCollectDataService.getHDetectionOccModelByharmSourceAndHcIdAndIsExceeded(hc.getId() + "",hcHarmIdMap.get(hc.getId()),hcSourceMap.get(hc.getId()),isExceeded);
                for(HDetectionOccModel ho : list){
                    // Rows with a null or empty area name are left out of the grouping.
                    if(StringUtils.isNotEmpty(ho.getAreaName())){
                        if(map.get(ho.getAreaName()) == null){
                            map.put(ho.getAreaName(),new HashSet<>());
                        }
                        map.get(ho.getAreaName()).add(hc.getId());
                    }
                }
            }

            // Iteration follows HashMap key order, so the order of areas in the result is not
            // fixed.
            Set<String> keys  = map.keySet();
            for(String areaName : keys){
                HDetectionOccModel ho = new HDetectionOccModel();
                ho.setAreaName(areaName);
                ho.setOcc(new ArrayList<>());
                Set<Long> hcIdsList = map.get(ho.getAreaName());
                for(Long hcId : hcIdsList){
                    // Per area and plan, the harm details are fetched with the trimmed area name
                    // and that plan's harm ids. The details of all plans are merged into one entry
                    // for the area.
                    List<HOccModel> occ = hcCheckResultCollectDataService.getHOccModelByharmSourceAndHcIdAndIsExceeded(hcId + "",hcHarmIdMap.get(hcId),ho.getAreaName().trim(),isExceeded);
                    ho.getOcc().addAll(occ);
                }
                finalList.add(ho);
            }
            return finalList;
        }

        // Returns null, not an empty list, when no plan matches.
        return null;
    }

    @Override
    public PageInfo<HProEquipmentDetailModel> getProEquipmentDetail(Long workRoleId, PageInfo pageInfo) {
        Page<HProEquipmentDetailModel> paged = null;
        if( pageInfo != null){
            // Paging starts only when a page request is given; without one, the full list is
            // returned.
            paged = PageHelper.startPage(pageInfo.getPageNum(), pageInfo.getPageSize());
        }
        List<HProEquipmentDetailModel> list = shieldEquipRuleDetailService.getByWorkId(workRoleId);
        // With paging, the totals come from the Page. Without it, PageInfo wraps the plain list as
        // one page holding everything.
        PageInfo<HProEquipmentDetailModel> page = new PageInfo<>(paged != null ? paged : list);
        page.setList(list);
        return page;
    }

    @Override
    public List<CompanyModel> getCompanyListByIdCard(String idCard) {
        // Fetches every basic info record for the card, across companies.
        List<StaffBasicInfo> list = staffBasicInfoService.getStaffBasicInfosByCardId(idCard);
        List<CompanyModel> resultList = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(StaffBasicInfo info : list){
                // Records with no company id, or whose company the remote service does not return,
                // are skipped. One entry is made per record, so a company appears once for each
                // record it has.
                if(info.getCid() == null) continue;
                CompanyBaseInfoModel c =  companyService.getCompanyById(info.getCid());
                if(c == null) continue;
                CompanyModel cm = new CompanyModel();
                cm.setFullName(c.getName());
                cm.setShortName(c.getShortName());
                resultList.add(cm);
            }
        }
        return resultList;
    }

    @Override
    @Transactional(readOnly = false)
    public HContractInfoOccModel getContractInfoOcc(Long contractInfoId) {
        // Always returns a model, left empty when no notice has this id.
        HContractInfoOccModel hcio = new HContractInfoOccModel();
        ContractInform contractInform = contractInformService.getContractInformById(contractInfoId);
        if(contractInform != null){
            // Harm names are set only when the notice has a work id; otherwise nameCh is left
            // unset.
            if(contractInform.getInformWorkId() != null){
                List<HarmfactorWorkSourceInfoVo> harmFactorList =  harmfactorWorkService.getHarmfactorListByWork(contractInform.getCid(),contractInform.getInformWorkId());
                String harmNames = "";
                if(harmFactorList != null && harmFactorList.size() > 0){
                    // Harm names are joined with ~&~ and the trailing separator is then cut off.
                    // For example, A and B give "A~&~B~&~" and then "A~&~B"; with no names the
                    // string stays empty.
                    for(HarmfactorWorkSourceInfoVo v : harmFactorList) harmNames += v.getHarmName() + "~&~";
                }
                if(StringUtils.isNotEmpty(harmNames)) harmNames = harmNames.substring(0,harmNames.lastIndexOf("~&~"));
                hcio.setNameCh(harmNames);
            }
            // Contraindications and diseases come from the notice's template, not the notice
            // itself, and only when the template has a work id.
            ContractInformTemplate template = contractInformTemplateService.getById(contractInform.getInformTempId());
            if(template != null && template.getInformWorkId() != null){
                String contraindication = "";
                String disease = "";
                List<OccupationalDiseaseContraindication> list =  contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),template.getCid(),template.getUpdateBy());
                if(list != null && list.size() > 0) {
                    for (OccupationalDiseaseContraindication o : list) {
                        contraindication += o.getContraindication() + "~&~";
                        disease += o.getDisease() + "~&~";
                    }
                }
                // Trimmed the same way as the harm names. Both fields are set, as empty strings
                // when the list is empty.
                if(StringUtils.isNotEmpty(contraindication)) contraindication = contraindication.substring(0,contraindication.lastIndexOf("~&~"));
                if(StringUtils.isNotEmpty(disease)) disease = disease.substring(0,disease.lastIndexOf("~&~"));
                hcio.setContraindication(contraindication);
                hcio.setDisease(disease);
            }

        }
        return hcio;
    }

    @Override
    public HContractInfoModel getContractInfoById(Long contractId) {
        // Returns null when no notice has this id.
        ContractInform c = contractInformService.getById(contractId);
        HContractInfoModel h = null;
        if(c != null){
            h = new HContractInfoModel();
            h.setContractInfoDate(c.getInformDate());
            h.setStaffId(c.getStaffId());
            h.setWorkId(c.getInformWorkId());
            if(c.getInformWorkId() != null){
                WorkRoleInfo w = workRoleInfoService.getById(c.getInformWorkId());
                if(w != null){
                    h.setWorkRoleName(w.getWorkName());
                }
            }
        }
        return h;
    }

    @Override
    public List<HistoryCompanyModel> getHistoryCompanyListByUser(String idCard) {
        // 0L is passed as the company id to this lookup.
        List<StaffInfo> allCompany = staffInfoService.getStaffInfoByCardId(idCard,0L);

        List<HistoryCompanyModel> list = new ArrayList<>();
        for(StaffInfo s : allCompany){
            if(s == null) continue;
            HistoryCompanyModel h = new HistoryCompanyModel();
            CompanyBaseInfoModel c =  companyService.getCompanyById(s.getCid());
            // Staff records whose company is unknown to the remote service, or comes back without
            // an id, are skipped.
            if(c == null || c.getId() == null) continue;
            h.setCid(c.getId());
            h.setCompanyName(c.getName());
            h.setStaffId(s.getId());
            h.setIdCard(idCard);
            Integer isZhuji = getIszhuji(c.getAreaDetailId());
            h.setZhuji(isZhuji);
            // The start date comes from the basic work record, including records not marked valid.
            // The end date is set only from the current role period's leave time when present, so
            // someone still in the role has no end date.
            StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkIncludeNoIsValidByStaffId(s.getId());
            if(staffBasicWork != null){
                h.setStartDate(staffBasicWork.getJoinTime());
            }
            StaffWorkRole currentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleHistoryCompanyIncludeNoIsValidByStaffId(s.getId());
            if(currentStaffWorkRole != null && currentStaffWorkRole.getLeaveTime() != null){
                h.setEndDate(currentStaffWorkRole.getLeaveTime());
            }
            list.add(h);
        }
        return list;
    }

    /**
     * Returns 1 when the area id's decimal digits begin with 330681 and 0 otherwise, including for
     * null. For example, 330681100 gives 1 and 330682100 gives 0.
     */
    private  Integer getIszhuji( Long areaId){
        if(areaId == null) return 0;
        if(areaId.toString().startsWith("330681")) return 1;
        return 0;
    }

    /**
     * Returns one model per contraindication row, each with its own harm name, disease and
     * contraindication, instead of joining them as getContractInfoOcc does. The list is empty when
     * the notice or template is missing.
     */
    @Override
    @Transactional(readOnly = false)
    public List<HContractInfoOccModel> getContractInfoOccByContractInfoId(Long contractInfoId) {
        ContractInform contractInform = contractInformService.getContractInformById(contractInfoId);

        List<HContractInfoOccModel> finalList = new ArrayList<>();
        if(contractInform != null){
            ContractInformTemplate template = contractInformTemplateService.getById(contractInform.getInformTempId());
            if(template != null && template.getInformWorkId() != null){
                List<OccupationalDiseaseContraindication> list =  contractInformService.getOccupationalDiseaseContraindicationListFromBaseData(template.getId(),template.getInformWorkId(),template.getCid(),template.getUpdateBy());
                if(list != null && list.size() > 0) {
                    for (OccupationalDiseaseContraindication o : list) {
                        HContractInfoOccModel hcio = new HContractInfoOccModel();
                        hcio.setContraindication(o.getContraindication());
                        hcio.setDisease(o.getDisease());
                        hcio.setNameCh(o.getHarmName());
                        finalList.add(hcio);
                    }
                }
            }

        }
        return finalList;
    }

    @Override
    public PageInfo<HistoryWorkRoleModel> getHistoryWorkRolePage(PageParamModel paramModel) {
        List<StaffBasicInfo> basicInfoList = staffBasicInfoService.getStaffBasicInfosByCardIdAndCid(paramModel.getIdCard(),paramModel.getCid());
        List<Long> basicIds = new ArrayList<>();
        for(StaffBasicInfo s : basicInfoList) basicIds.add(s.getId());
        List<StaffInfo> infoList = staffInfoService.getStaffInfosByStaffBasicIds(basicIds,paramModel.getCid());
        String staffIds = "-9";
        for(StaffInfo s : infoList) staffIds  = staffIds + "," + s.getId();
        // Paging applies to the period query, as in getDetectionPage; the role lookups that follow
        // are not paged.
        PageHelper.startPage(paramModel.getPageInfo().getPageNum(),paramModel.getPageInfo().getPageSize());
        List<StaffWorkRole> works = staffWorkRoleService.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(staffIds,paramModel.getStartDate(),paramModel.getEndDate(),paramModel.getCid());
        List<HistoryWorkRoleModel> list = new ArrayList<>();
        for(StaffWorkRole s : works){
            HistoryWorkRoleModel h = new HistoryWorkRoleModel();
            h.setEndDate(s.getLeaveTime());
            h.setStaffId(s.getStaffId());
            h.setStartDate(s.getBeginTime());
            h.setWorkRoleId(s.getWorkRoleId());
            if(s.getWorkRoleId() != null){
                WorkRoleInfo w = workRoleInfoService.getById(s.getWorkRoleId());
                if(w != null){
                    h.setWorkRoleName(w.getWorkName());
                }
            }

            list.add(h);
        }
        // Keeps the PageHelper totals from the periods and swaps in the mapped models.
        PageInfo<HistoryWorkRoleModel> page = new PageInfo(works);
        page.setList(list);
        return page;
    }

    @Override
    public PageInfo<HContractInfoModel> getContractInfoAppPage(PageParamModel paramModel) {
        // A company id of 0 becomes null before any lookup, so it is passed on the same way as no
        // company id.
        if(paramModel.getCid() != null && paramModel.getCid() == 0L) paramModel.setCid(null);
        List<StaffBasicInfo> basicInfoList = staffBasicInfoService.getStaffBasicInfosByCardIdAndCid(paramModel.getIdCard(),paramModel.getCid());
        List<Long> basicIds = new ArrayList<>();
        for(StaffBasicInfo s : basicInfoList) basicIds.add(s.getId());
        List<StaffInfo> infoList = staffInfoService.getStaffInfosByStaffBasicIds(basicIds,paramModel.getCid());
        String staffIds = "-9";
        for(StaffInfo s : infoList) staffIds  = staffIds + "," + s.getId();

        List<StaffWorkRole> works = staffWorkRoleService.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(staffIds,paramModel.getStartDate(),paramModel.getEndDate(),paramModel.getCid());
        staffIds = "-9";
        String workIds = "-9";
        Map<String,StaffWorkRole> map = new HashMap<>();
        for(StaffWorkRole s : works){
            staffIds  = staffIds + "," + s.getStaffId();
            workIds  = workIds + "," + s.getWorkRoleId();
            map.put(s.getStaffId() + ":" + s.getWorkRoleId(),s);
        }
        // Paging applies only to the contract notice query, as in getContractInfoPage.
        PageHelper.startPage(paramModel.getPageInfo().getPageNum(),paramModel.getPageInfo().getPageSize());
        List<HContractInfoModel> list = contractInformService.getContractInformByStaffIdsAndWorkIdsAndCid(staffIds,workIds,paramModel.getCid());


        for(HContractInfoModel c : list){
            StaffWorkRole s = map.get(c.getStaffId() + ":" + c.getWorkId());
            if(s != null){
                c.setStartDate(s.getBeginTime());
                c.setEndDate(s.getLeaveTime());
                if(c.getWorkId() != null){
                    WorkRoleInfo w = workRoleInfoService.getById(c.getWorkId());
                    if(w != null){
                        c.setWorkRoleName(w.getWorkName());
                    }
                }
            }
        }
        return new PageInfo<>(list);
    }
}
