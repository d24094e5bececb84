/*
 * Keeps one completion report row per company for the new-company guide and recomputes its flags
 * on demand. refreshFinishReport sends BASIC refreshes to collectPhaseInfo, which derives the
 * evaluation-stage flags from required hazard-info rows and from passed supplementary material.
 * Every other mode goes to collectOtherGuideFinishedReport, which queries one remote service per
 * module and falls back to accepted reform counts. Both build fresh report objects per cid, reuse
 * the id of an existing valid row found by getInfoByCid, and pass the list to
 * batchSaveGuideFinishedReport through selfService so that it runs in its own transaction. Paged
 * and single-record queries over the mapper's guide-process view are also exposed.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideFinishedReportMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideFinishedReport;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.LackStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.newcompanyguide.params.NewCompanyGuideProcessParam;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffCountVo;
import cn.belrilia.services.hfi.api.pojo.bo.CheckPlanCountBo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@RequiredArgsConstructor
public class NewCompanyGuideFinishedReportServiceImpl extends BaseServiceImpl<NewCompanyGuideFinishedReportMapper, NewCompanyGuideFinishedReport>
        implements INewCompanyGuideFinishedReportService {
    /**
     * This is the only final field, so it is the only one set by the Lombok-generated constructor.
     * Every other collaborator is injected into its field by Dubbo or Spring after construction.
     */
    private final INewCompanyGuideOccupationalHazardInfoService hazardInfoService;
    @DubboReference
    private IProtectEquipIssueRecordService protectEquipIssueRecordService;
    @DubboReference
    private IWarnSignManageService warnSignManageService;
    @DubboReference
    private IPhcPhysicalCheckV3221Service phycheckService;
    @DubboReference
    private ICheckPlanService checkPlanService;
    @DubboReference
    private ICertificateStaffDetailService certifiDetailService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    /**
     * Both collect methods call the batch save through this reference rather than through this. A
     * call on the Spring proxy applies the REQUIRES_NEW transaction declared on
     * batchSaveGuideFinishedReport, while a plain self-call would bypass the proxy and its
     * annotation.
     */
    @Autowired
    private INewCompanyGuideFinishedReportService selfService;
    @DubboReference
    IWandaDeclareService wandaDeclareService;

    @DubboReference(version="1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @Autowired
    private INewCompanyGuideThreeWhilstInfoService threeWhilstInfoService;
    /**
     * This is injected as a lazy proxy, so the real bean is resolved only when collectPhaseInfo
     * first calls it.
     */
    @Autowired
    @Lazy
    private INewCompanyGuideLackMaterialService lackMaterialService;
    /**
     * @param cids 企业id
     * @param refreshModel 任务类型
     * @param step 阶段
     */
    @Override
    public void refreshFinishReport(List<Long> cids,NewCompanyGuideRefreshModelEnum refreshModel, StepEnum... step) {
        // BASIC uses the step varargs. Any other mode is wrapped as a one-element list and the
        // steps are ignored, so only the flag for that single module is recomputed.
        if(Objects.equals(NewCompanyGuideRefreshModelEnum.BASIC,refreshModel)){
            collectPhaseInfo(cids,step);
        }else{
            collectOtherGuideFinishedReport(cids, ListUtil.of(refreshModel));
        }
    }

    @Transactional(readOnly = false)
    public void collectPhaseInfo(List<Long> cids,  StepEnum... steps) {
        // With no steps or no companies, the method returns before reading or writing anything.
        if(ArrayUtils.isEmpty(steps)||CollectionUtils.isEmpty(cids)){
            return;
        }

        List<NewCompanyGuideFinishedReport> dbReports = getInfoByCid(cids);
        Map<Long,Long> dbReportMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(dbReports)){
            // Maps each cid to the id of its existing valid row. If a company has two valid rows,
            // the merge function keeps the first id, so only that row is updated.
            dbReportMap = dbReports.stream().collect(Collectors.toMap(NewCompanyGuideFinishedReport::getCid, NewCompanyGuideFinishedReport::getId, (v1, v2) -> v1));
        }
        // The step keys filter the hazard-info query down to the stages being refreshed.
        List<Byte> stepKeys = Arrays.stream(steps).map(StepEnum::getKey).collect(Collectors.toList());
        List<NewCompanyGuideOccupationalHazardInfo> newHazardInfos = hazardInfoService.listHazardInfo(cids   , stepKeys);
        Map<Long, List<NewCompanyGuideOccupationalHazardInfo>> hazardInfoMap = new HashMap<>();
        if( CollectionUtils.isNotEmpty(newHazardInfos)){
            // Companies with no hazard rows are absent from this map. Their lookup yields null,
            // and validateFinishedReport then returns false for every step.
            hazardInfoMap = newHazardInfos.stream().collect(Collectors.groupingBy(NewCompanyGuideOccupationalHazardInfo::getCid));
        }
        //补材料数据置入
        List<LackMaterialVo> listCompanyLackMaterial = lackMaterialService.getListCompanyLackMaterial(new LackMaterialVo().setStatus(LackStatusEnum.PASS.getKey()).setCidList(cids));
        List<NewCompanyGuideFinishedReport> newReport = new ArrayList<>();
        for (Long cid : cids) {

            // A fresh report is built for each company, and only the flags of the requested steps
            // are set. The rest stay null, so the selective update in batchSaveGuideFinishedReport
            // leaves the stored values of the other stages untouched.
            NewCompanyGuideFinishedReport report = new NewCompanyGuideFinishedReport();
            report.setCid(cid);
            // The id is null for a company without a valid row, which sends that report down the
            // insert branch of the batch save.
            report.setId(dbReportMap.get(cid));
            List<NewCompanyGuideOccupationalHazardInfo> cidnewHazardInfos = hazardInfoMap.get(cid);
            for (StepEnum step : steps) {
                boolean validateFinishedReport = validateFinishedReport(cidnewHazardInfos, step);
                // Only Step2, Step3 and Step4 map to a flag. Step5 has an empty branch, and Step1
                // matches no branch, so requesting those stages writes nothing for them.
                if(Objects.equals(step,StepEnum.Step2)){
                    report.setPreEvaluateFinished(validateFinishedReport);
                }else if(Objects.equals(step,StepEnum.Step3)){
                    report.setDesignFinished(validateFinishedReport);
                }else if(Objects.equals(step,StepEnum.Step4)){
                    report.setContrEvaluateFinished(validateFinishedReport);
                }else if(Objects.equals(step,StepEnum.Step5)){
                }
            }
            // Runs after the step loop, so a passed supplementary-material record of this company
            // of type YP, SJ or KP forces the matching flag to true and overrides the hazard-info
            // result. This holds even when that step was not among the requested steps.
            for (LackMaterialVo lackMaterialVo : listCompanyLackMaterial) {
                // The full material list is scanned once per company and filtered by cid, and null
                // entries are skipped. Records whose type is not YP, SJ or KP set no flag.
                if(lackMaterialVo!= null && Objects.equals(lackMaterialVo.getCid(), cid)){
                    Byte lackType = lackMaterialVo.getLackType();
                    if(Objects.equals(LackTypeEnum.YP.getKey(),lackType)){
                        report.setPreEvaluateFinished(true);
                    }else if(Objects.equals(LackTypeEnum.SJ.getKey(),lackType)){
                        report.setDesignFinished(true);
                    } else if(Objects.equals(LackTypeEnum.KP.getKey(),lackType)){
                        report.setContrEvaluateFinished(true);
                    }
                }
            }
            newReport.add(report);
        }
        // The save runs in a separate new transaction, so a failure there rolls back only the save
        // and not whatever transaction surrounds this method.
        selfService.batchSaveGuideFinishedReport(newReport);
    }

    @Override
    public void collectOtherGuideFinishedReport(List<Long> cids, List<NewCompanyGuideRefreshModelEnum>  refreshModels) {
        // The id lookup is the same as in collectPhaseInfo: existing rows are updated and
        // companies without one get an insert.
        List<NewCompanyGuideFinishedReport> dbReports = getInfoByCid(cids);
        Map<Long,Long> dbReportMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(dbReports)){
            dbReportMap = dbReports.stream().collect(Collectors.toMap(NewCompanyGuideFinishedReport::getCid, NewCompanyGuideFinishedReport::getId, (v1, v2) -> v1));
        }
        //各模块是否有业务数据
        Set<Long> hasPersonShieldBusinessDataSet = new HashSet<>();
        Set<Long> hasWarnSignBusinessDataSet = new HashSet<>();
        Map<Long, Integer> cidDeclareCountMap = new HashMap<>();
        Map<Long, PhcPhysicalStatisticsModel> phcPhysModelMap = new HashMap<>();
        Map<Long, CertificateStaffCountVo> certificateStaffCountVoMap = new HashMap<>();
        Map<Long, CheckPlanCountBo> checkPlanCountBoMap = new HashMap<>();
        Map<Long, Boolean> companyBaseMap = new HashMap<>();
        Map<Long, Boolean> threeWhilstBaseMap = new HashMap<>();
        //查询整改的情况
        List<ReformItemListVo> reformCompletedList = reformItemBasicService.countReformCompletedGenerateSource(cids,ListUtil.of(10,12,13,14,15,16,17,18));
        Map<Long, Map<Byte, ReformItemListVo>> reformCompletedMap=new HashMap<>();
        if(CollectionUtils.isNotEmpty(reformCompletedList)){
            // Builds cid → generation source → row. The inner toMap has no merge function, so two
            // rows with the same cid and source would make it throw IllegalStateException.
            reformCompletedMap=reformCompletedList.stream().collect(Collectors.groupingBy(ReformItemListVo::getCid, Collectors.toMap(ReformItemListVo::getGenerationSource, Function.identity())));
        }

        // In this first pass, each requested mode fills its own set or map. Each branch replaces
        // the empty default only when its service returns data, so an unrequested or empty module
        // leaves every cid absent.
        for (NewCompanyGuideRefreshModelEnum refreshModel : refreshModels) {
            if (Objects.equals(NewCompanyGuideRefreshModelEnum.PERSONSHIELD,refreshModel)) {
                ProtectEquipIssueRecord searchModel = new ProtectEquipIssueRecord();
                searchModel.setCids(cids);
                List<ProtectEquipIssueRecord> fullData = protectEquipIssueRecordService.getFullData(searchModel);
                if(CollectionUtils.isNotEmpty(fullData)){
                    // This holds the cids that have at least one equipment issue record. The count
                    // of records does not matter.
                    hasPersonShieldBusinessDataSet = fullData.stream().map(ProtectEquipIssueRecord::getCid).collect(Collectors.toSet());
                }
            }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.WMBASE,refreshModel)){

                WarnSignManage signManage = new WarnSignManage();
                signManage.setCids(cids);
                List<WarnSignManage> fullSignManage = warnSignManageService.getFullSignManage(signManage);
                if(CollectionUtils.isNotEmpty(fullSignManage)){
                    hasWarnSignBusinessDataSet = fullSignManage.stream().map(WarnSignManage::getCid).collect(Collectors.toSet());
                }
            }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.CHECK,refreshModel)){
                // Only the presence of a cid in this map is checked later, so the counts inside
                // CheckPlanCountBo are not used here. Duplicates keep the first entry.
                List<CheckPlanCountBo> checkPlanCountBos = checkPlanService.collectFinishCheck(cids);
                if(CollectionUtils.isNotEmpty(checkPlanCountBos)){
                    checkPlanCountBoMap = checkPlanCountBos.stream().collect(Collectors.toMap(CheckPlanCountBo::getCid, Function.identity(), (v1, v2) -> v1));
                }
            }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.TRAIN,refreshModel)){
                List<CertificateStaffCountVo> certificateStaffCountVos = certifiDetailService.countCertByCids(cids);
                if(CollectionUtils.isNotEmpty(certificateStaffCountVos)){
                    certificateStaffCountVoMap = certificateStaffCountVos.stream().collect(Collectors.toMap(CertificateStaffCountVo::getCid, Function.identity(), (v1, v2) -> v1));
                }
            }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.PHC,refreshModel)){
                // The year comes from the system clock at run time, so a refresh just after New
                // Year checks the new year's data.
                List<PhcPhysicalStatisticsModel> phcPhysicalStatisticsModels = phycheckService.queryCompliancePhysical5Data(cids, Year.now().getValue());
                if(CollectionUtils.isNotEmpty(phcPhysicalStatisticsModels)){
                    phcPhysModelMap = phcPhysicalStatisticsModels.stream().collect(Collectors.toMap(PhcPhysicalStatisticsModel::getCid, Function.identity(), (v1, v2) -> v1));
                }
            }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.DECARE,refreshModel)){
                // The map is used exactly as returned. A cid that is missing, mapped to null, or
                // mapped to zero counts as unfinished in the second pass.
                cidDeclareCountMap = wandaDeclareService.countByCids(cids);
                XxlJobHelper.log("cidDeclareCountMap:{}", cidDeclareCountMap);
            }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.COMPANY_BASIC,refreshModel)){

                // There is one remote lookup per company. Only finished companies are added, so
                // absence from companyBaseMap means unfinished.
                for (Long cid : cids) {
                    CompanyBaseInfoModel dbCompany = companyProvideByHSEService.getCompanyById(cid);
                    boolean companyFinished = companyFinished(dbCompany);
                    if(companyFinished){
                        companyBaseMap.put(cid,true);
                    }
                }

            } else if(Objects.equals(NewCompanyGuideRefreshModelEnum.THREE_WHILST_BASIC,refreshModel)){
                for (Long cid : cids) {
                    NewCompanyGuideThreeWhilstInfo threeWhilstInfo = threeWhilstInfoService.getThreeWhilstInfoByCid(cid);
                    // All six project fields must be present. Times are checked for non-null, and
                    // code and name are checked for non-empty, before the company counts as
                    // finished.
                    if(threeWhilstInfo.getProjectApprovalTime() != null
                            && StringUtils.isNotEmpty(threeWhilstInfo.getProjectCode()) && StringUtils.isNotEmpty(threeWhilstInfo.getProjectName())
                            && threeWhilstInfo.getTestRunBeginTime() != null && threeWhilstInfo.getCompleteTime() != null
                            && threeWhilstInfo.getActualStartTime() != null){
                        threeWhilstBaseMap.put(cid,true);
                    }
                }
            }
        }


        // In this second pass, each company's report gets one flag per requested mode, set
        // explicitly to true or false so that the stored value is always overwritten.
        List<NewCompanyGuideFinishedReport> newReport = new ArrayList<>();
        for (Long cid : cids) {
            NewCompanyGuideFinishedReport report = new NewCompanyGuideFinishedReport();
            report.setCid(cid);
            report.setId(dbReportMap.get(cid));
            Map<Byte, ReformItemListVo> reformItemListVoMap = reformCompletedMap.get(cid);
            // A company with no reform rows gets an empty map, so the fallback lookups below
            // return null instead of failing.
            if(reformItemListVoMap==null){
                reformItemListVoMap=new HashMap<>();
            }
            for (NewCompanyGuideRefreshModelEnum refreshModel : refreshModels) {
                if (Objects.equals(NewCompanyGuideRefreshModelEnum.PERSONSHIELD,refreshModel)) {
                   // Example: a company with no issue records whose PROTECTION reform row has
                   // accNum 2 is marked finished. If that row has accNum 0 or is missing, the
                   // company is marked unfinished.
                   if(hasPersonShieldBusinessDataSet.contains(cid)){
                       report.setPersonshieldFinished(true);
                   }else{
                       ReformItemListVo reformItemListVo = reformItemListVoMap.get(ReformGenerationSourceEnum.PROTECTION.getValue());
                       if(reformItemListVo!=null&&reformItemListVo.getAccNum()>0){
                           report.setPersonshieldFinished(true);
                       }else{
                           report.setPersonshieldFinished(false);
                       }
                   }
                }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.WMBASE,refreshModel)){
                    // Warning signs follow the same rule: any sign record finishes the module, and
                    // otherwise an accepted WARNING_SIGNS reform count above zero does.
                    if(hasWarnSignBusinessDataSet.contains(cid)){
                        report.setWmbaseFinished(true);
                    }else{
                        ReformItemListVo reformItemListVo = reformItemListVoMap.get(ReformGenerationSourceEnum.WARNING_SIGNS.getValue());
                        if(reformItemListVo!=null&&reformItemListVo.getAccNum()>0){
                            report.setWmbaseFinished(true);
                        }else{
                            report.setWmbaseFinished(false);
                        }
                    }
                }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.CHECK,refreshModel)){
                    // For the check module, any CheckPlanCountBo returned for the cid is enough.
                    // Otherwise the DETECTION reform count decides.
                    if(checkPlanCountBoMap.containsKey(cid)){
                        report.setFactorcheckFinished(true);
                    }else{
                        ReformItemListVo reformItemListVo = reformItemListVoMap.get(ReformGenerationSourceEnum.DETECTION.getValue());
                        if(reformItemListVo!=null&&reformItemListVo.getAccNum()>0){
                            report.setFactorcheckFinished(true);
                        }else{
                            report.setFactorcheckFinished(false);
                        }
                    }
                }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.TRAIN,refreshModel)){
                    // For training, any certificate count row for the cid is enough. Otherwise the
                    // TRAIN reform count decides.
                    if(certificateStaffCountVoMap.containsKey(cid)){
                        report.setMastertrainFinished(true);
                    }else{
                        ReformItemListVo reformItemListVo = reformItemListVoMap.get(ReformGenerationSourceEnum.TRAIN.getValue());
                        if(reformItemListVo!=null&&reformItemListVo.getAccNum()>0){
                            report.setMastertrainFinished(true);
                        }else{
                            report.setMastertrainFinished(false);
                        }
                    }
                }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.PHC,refreshModel)){
                    // For physical checks, only data returned for the current year counts.
                    // Otherwise the TJ reform count decides.
                    if(phcPhysModelMap.containsKey(cid)){
                        report.setPhccheckFinished(true);
                    }else{
                        ReformItemListVo reformItemListVo = reformItemListVoMap.get(ReformGenerationSourceEnum.TJ.getValue());
                        if(reformItemListVo!=null&&reformItemListVo.getAccNum()>0){
                            report.setPhccheckFinished(true);
                        }else{
                            report.setPhccheckFinished(false);
                        }
                    }
                }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.DECARE,refreshModel)){
                    // Declaration has no reform fallback: only a positive count from the declare
                    // service marks it finished.
                    if(cidDeclareCountMap.containsKey(cid)&&cidDeclareCountMap.get(cid)!=null && cidDeclareCountMap.get(cid) > 0){
                        report.setDecareFinished(true);
                    }else{
                        report.setDecareFinished(false);
                    }
                }else if(Objects.equals(NewCompanyGuideRefreshModelEnum.COMPANY_BASIC,refreshModel)){

                    // The company-basic and three-simultaneity flags also have no reform fallback.
                    // They depend only on the field checks in the first pass.
                    if(companyBaseMap.containsKey(cid)){
                        report.setCompanyFinished(true);
                    }else{
                        report.setCompanyFinished(false);
                    }
                } else if(Objects.equals(NewCompanyGuideRefreshModelEnum.THREE_WHILST_BASIC,refreshModel)){

                    if(threeWhilstBaseMap.containsKey(cid)){
                        report.setThreeWhilstFinished(true);
                    }else{
                        report.setThreeWhilstFinished(false);
                    }
                }
            }
            // Every cid in the input gets a report, even when no requested mode produced data for
            // it. Such a company ends up with all requested flags false.
            newReport.add(report);
        }
        selfService.batchSaveGuideFinishedReport(newReport);
    }

    @Override
    @Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
    public void batchSaveGuideFinishedReport(List<NewCompanyGuideFinishedReport> newReport) {
        // The callback runs once per item. A null id means a new row, which gets an idworker id
        // and a creation date before insertSelective. An existing id only gets an update date, and
        // updateByPrimaryKeySelective writes just the non-null fields.
        this.batchUpdateOrInsert(newReport, NewCompanyGuideFinishedReportMapper.class, (item, mapper) -> {
            if (item.getId() == null) {
                item.setId(idworker.nextId());
                item.setCreateDate(new Date());
                return mapper.insertSelective(item);
            } else {
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            }
        });
    }

    @Override
    public List<NewCompanyGuideFinishedReport> getInfoByCid(List<Long> cids) {
        Example e = new Example(NewCompanyGuideFinishedReport.class);
        // Only rows whose isValid is true are returned, so a company whose rows are all invalid is
        // treated as having none and gets a new row inserted. The names are entity property names,
        // not column names.
        e.createCriteria().andEqualTo("isValid", true).andIn("cid",cids);
        return dao.selectByExample(e);
    }

    /**
     * 判断该阶段必填的职业病危害信息是否已填写完整
     * @param hazardInfoVos 企业的职业病危害信息
     * @param step 阶段
     * @return 是否已完成
     */
    public boolean validateFinishedReport(List<NewCompanyGuideOccupationalHazardInfo> hazardInfoVos, StepEnum step) {
        if(CollectionUtils.isEmpty(hazardInfoVos)){
            return false;
        }
        // Only the first row that matches the step and has required set to true is examined.
        // Further matching rows are ignored even if they are complete, and without such a row the
        // result is false.
        Optional<NewCompanyGuideOccupationalHazardInfo> hazardInfoVoOpt = hazardInfoVos.stream().filter(f -> Objects.equals(f.getStep(), step.getKey()) && Objects.equals(f.getRequired(), true)).findFirst();
        if(hazardInfoVoOpt.isPresent()){
            NewCompanyGuideOccupationalHazardInfo infoVo = hazardInfoVoOpt.get();
            // Step1 and Step5 have empty branches and fall through to false.
            if(Objects.equals(step, StepEnum.Step1)){

            }else if(Objects.equals(step, StepEnum.Step2)) {
               // Step2 and Step3 need the same three fields: a completion time, a report file id,
               // and a non-blank organization name.
               if(infoVo.getCompleteTime()!=null && infoVo.getEvaluateReportFileId()!=null && StringUtils.isNotBlank(infoVo.getOrgName())){
                   return true;
               }
            }else if(Objects.equals(step, StepEnum.Step3)) {
                if(infoVo.getCompleteTime()!=null && infoVo.getEvaluateReportFileId()!=null && StringUtils.isNotBlank(infoVo.getOrgName())){
                    return true;
                }
            }else if(Objects.equals(step, StepEnum.Step4)) {

                // Step4 needs those same three fields plus a non-null occType. A row missing any
                // one of them yields false.
                if(infoVo.getCompleteTime()!=null && infoVo.getEvaluateReportFileId()!=null && StringUtils.isNotBlank(infoVo.getOrgName())
                        && infoVo.getOccType()!= null){
                    return true;
                }
            } else if(Objects.equals(step, StepEnum.Step5)) {
            }
        }
        return false;
    }

    public PageInfo<NewCompanyGuideProcessModel> pageCollectGuideInfo(JqGridParam param, NewCompanyGuideProcessParam gparam) {

        // PageHelper paging applies to the next query run on this thread, so the mapper call must
        // come directly after startPage.
        PageHelper.startPage(param.getPage() , param.getRows());
        return new PageInfo<>(dao.pageCollectGuideInfo(gparam));

    }

    public NewCompanyGuideProcessModel detailCollectGuideInfo(NewCompanyGuideProcessParam gparam) {

        // Limiting the query to page 1 with size 1 makes the mapper return at most the first
        // matching row.
        PageHelper.startPage(1 , 1);
        Byte areaLevel = gparam.getAreaLevel();
        // areaLevel is unboxed and mapped to a belong type. Level 0 uses the literal 3, level 1
        // uses SHENG, level 2 uses SHI, and every other level uses NO. This overwrites any
        // belongType the caller set.
        if(areaLevel==0){
            gparam.setBelongType(3);
        }else if (areaLevel==1){
            gparam.setBelongType(CompanyBelongTypeEnum.SHENG.getValue());
        }else if (areaLevel==2){
            gparam.setBelongType(CompanyBelongTypeEnum.SHI.getValue());
        }else{
            gparam.setBelongType(CompanyBelongTypeEnum.NO.getValue());
        }
        List<NewCompanyGuideProcessModel> newCompanyGuideProcessModels = dao.pageCollectGuideInfo(gparam);
        PageInfo<NewCompanyGuideProcessModel> page1 = new PageInfo<>(newCompanyGuideProcessModels);

        // When no row matches, an empty model is returned instead of null, so callers never
        // receive null from this method.
        if(page1 != null && CollectionUtils.isNotEmpty(page1.getList())){
            return page1.getList().get(0);
        }
        return new NewCompanyGuideProcessModel();
    }

    private boolean companyFinished(CompanyBaseInfoModel model){
        // A company counts as finished only when all ten text fields are non-empty and
        // registerType is non-null. A single empty field, such as the occupational manager's
        // phone, leaves companyFinished false.
        return  StringUtils.isNotEmpty(model.getName()) && StringUtils.isNotEmpty(model.getWorkAddress())
                && StringUtils.isNotEmpty(model.getRegisterAddress()) && StringUtils.isNotEmpty(model.getScale())
                && model.getRegisterType() != null && StringUtils.isNotEmpty(model.getLegalName())
                && StringUtils.isNotEmpty(model.getLegalTel()) && StringUtils.isNotEmpty(model.getMainLeaderName())
                && StringUtils.isNotEmpty(model.getMainLeaderTel()) && StringUtils.isNotEmpty(model.getOccManagerName())
                && StringUtils.isNotEmpty(model.getOccManagerTel())  ;

    }
}
