/*
 * Maintains companies' yearly and change self-inspection risk assessment reports, and combines
 * them with linked self-judgement and exposure evaluation records for display and supervision.
 * Writes go through the BaseServiceImpl helpers and the mapper. Harm lists, harm levels and judge
 * info are saved by sibling services under the same report id. Reads fill in names from enums and
 * remote Dubbo providers, and derive a risk classification from a judge level paired with a risk
 * level. Rejection, resubmission and change flows link rows through sourceId, tableFlag and
 * changeFromId, so examineAndVerifySelfReportById and saveSelfReportSubmit have to be read
 * together.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.dao.base.selfjudge.SelfInspectionRiskAssessmentReportInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarm;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeReportSearchVo;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmLevelService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.base.company.gradev3.SelfReportCollectVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SelfInspectionRiskAssessmentReportInfoServiceImpl extends BaseServiceImpl<SelfInspectionRiskAssessmentReportInfoMapper, SelfInspectionRiskAssessmentReportInfo> implements ISelfInspectionRiskAssessmentReportInfoService {

    /**
     * A field injected with required = false stays null when no matching bean is present. The
     * methods that use these fields dereference them directly, so those beans must exist wherever
     * those methods are called.
     */
    @Autowired(required = false)
    private ISelfInspectionRiskAssessmentReportHarmJudgeInfoService selfInspectionRiskAssessmentReportHarmJudgeInfoService;
    @Autowired(required = false)
    private ISelfInspectionRiskAssessmentReportHarmLevelService selfInspectionRiskAssessmentReportHarmLevelService;
    @Autowired(required = false)
    private ISelfInspectionRiskAssessmentReportHarmService selfInspectionRiskAssessmentReportHarmService;
    @Autowired(required = false)
    private IStaffInfoService staffInfoService;
    @Autowired(required = false)
    private IOccupationalSelfJudgeV308Service occupationalSelfJudgeV308Service;
    /**
     * The version attribute must match the version the provider is exported under, or Dubbo finds
     * no provider for this reference.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    /**
     * With check = false, startup does not fail when no provider of this service is available; a
     * missing provider only shows up when a method is invoked.
     */
    @DubboReference(version = "1.0.0", check = false)
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @DubboReference
    private IWorkOperateLogService workOperateLogService;
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    @DubboReference
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;
    @Autowired
    private ICompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;
    @Autowired(required = false)
    private IOccupationalSelfJudgeTermV308Service occupationalSelfJudgeTermV308Service;
    @Autowired
    private ISelfInspectionTermService selfInspectionTermService;
    @Autowired
    private CompanyReportInfoService companyReportInfoService;
    @Autowired
    private IThirdOrganizationService thirdOrganizationService;
    @DubboReference
    private IDeclareBaseService declareBaseService;
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    /**
     * Held from the start of addThisYearSelfInspectionRiskAssessmentReport until its transaction
     * completes, so the next caller's existence check sees the committed insert.
     * lockYearlyReportUntilCompletion pairs the acquire with the release.
     */
    private final ReentrantLock yearlyReportLock = new ReentrantLock();

    @Override
    public PageInfo<SelfInspectionRiskAssessmentReportVo> listPageData(JqGridParam jqGridParam) {

        // PageHelper binds the page request to the current thread and applies it to the very next
        // mapper query. No other query may run between this call and dao.listData. The list that
        // comes back is a page that carries the total row count.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<SelfInspectionRiskAssessmentReportVo> list = dao.listData(jqGridParam.getCid());
        // Rows are filled in one by one after paging, so the staff-name lookup runs once for each
        // row of the current page only, not across the whole result.
        list.forEach(s -> {
            // Only rows with dataSource 1 and a staff id get an operator name; every other row
            // keeps whatever name the query returned.
            if (s.getDataSource() != null && s.getDataSource() == 1 && s.getOperatorStaffId() != null) {
                s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
            }
            if (s.getJudgeLevel() != null) {
                // Unlike the risk level and classify lookups below, this enum result is used
                // without a null check, so every stored judgeLevel must match a
                // JudgeResultLevelEnum code.
                s.setJudgeLevelName(JudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()).getName());
            }
            if (s.getRiskLevel() != null) {
                HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel());
                // A risk level code with no matching enum constant gives a null name rather than
                // an exception; the classify lookup below follows the same rule.
                s.setRiskLevelName(riskLevelEnum == null ? null : riskLevelEnum.getName());
            }
            if (s.getRiskClassify() != null) {
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByCode(s.getRiskClassify());
                s.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
            }

        });
        // Wrapping the PageHelper page in PageInfo exposes the total, page number and page size
        // worked out by the paged query.
        return new PageInfo<>(list);
    }

    /**
     * Same paging and name filling as listPageData, but the query is driven by the search object
     * instead of a single company id. The page request must still be set immediately before
     * dao.listDataBySearch.
     */
    @Override
    public PageInfo<SelfInspectionRiskAssessmentReportVo> listPageDataBySearch(JqGridParam jqGridParam, SelfjudgeReportSearchVo vo) {

        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<SelfInspectionRiskAssessmentReportVo> list = dao.listDataBySearch(vo);
        list.forEach(s -> {
            if (s.getDataSource() != null && s.getDataSource() == 1 && s.getOperatorStaffId() != null) {
                s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
            }
            if (s.getJudgeLevel() != null) {
                s.setJudgeLevelName(JudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()).getName());
            }
            if (s.getRiskLevel() != null) {
                HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel());
                s.setRiskLevelName(riskLevelEnum == null ? null : riskLevelEnum.getName());
            }
            if (s.getRiskClassify() != null) {
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByCode(s.getRiskClassify());
                s.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
            }

        });
        return new PageInfo<>(list);
    }

    /**
     * Builds the report detail view: the report row, display names for its industry and economic
     * type, its harms grouped by type with staff totals, its harm level, and its judge info with
     * derived level names.
     */
    @Override
    public SelfInspectionRiskAssessmentReportVo getVoById(Long id) {
        SelfInspectionRiskAssessmentReportVo vo = new SelfInspectionRiskAssessmentReportVo();
        // getById may return null. The name lookups are then skipped, but the harm, harm-level and
        // judge-info lookups below still run against the same id.
        vo.setReportInfo(this.getById(id));
        if(vo.getReportInfo() != null){
            if (vo.getReportInfo().getIndustryClassification() != null){
                IndustryModel industryClassification = industryProvideService.getIndustryById(vo.getReportInfo().getIndustryClassification());
                if (industryClassification != null){
                    // The display text is the industry code and name joined by a hyphen. If the
                    // provider returns nothing, the name stays unset.
                    vo.setIndustryClassificationName(industryClassification.getCode()+"-"+industryClassification.getName());
                }
            }
            if (vo.getReportInfo().getEconomicType() != null){
                SysParamModel economicType = sysParamProvideService.getById(vo.getReportInfo().getEconomicType());
                if (economicType != null){
                    // The economic type text is the parameter code and value joined by a hyphen,
                    // taken from the system parameter row whose id is stored on the report.
                    vo.setEconomicTypeName(economicType.getParamCode()+"-"+economicType.getParamValue());
                }
            }
        }

        List<SelfInspectionRiskAssessmentReportHarm> harms = selfInspectionRiskAssessmentReportHarmService.getListByInfoId(id);
        // Harms are split by exact match on the harm-type label. A harm whose type matches none of
        // the five labels used here is loaded but appears in no list.
        vo.setBiologyHarms(harms.stream().filter(s -> "生物因素".equals(s.getHarmType())).collect(Collectors.toList()));
        // ListUtils.partition cuts the list into consecutive chunks of three for row-wise display.
        // Seven biology harms give chunks of 3, 3 and 1; an empty list gives no chunks.
        vo.setBiologyHarmsList(ListUtils.partition(vo.getBiologyHarms(), 3));
        // Staff counts are summed over the group with null counts skipped. An empty group, or one
        // where every count is null, yields 0.
        vo.setBiologyHarmsStaffCount(vo.getBiologyHarms().stream().filter(s -> s.getStaffCount() != null).mapToLong(SelfInspectionRiskAssessmentReportHarm::getStaffCount).sum());

        vo.setDustHarms(harms.stream().filter(s -> "粉尘".equals(s.getHarmType())).collect(Collectors.toList()));
        vo.setDustHarmsList(ListUtils.partition(vo.getDustHarms(), 3));
        vo.setDustHarmsStaffCount(vo.getDustHarms().stream().filter(s -> s.getStaffCount() != null).mapToLong(SelfInspectionRiskAssessmentReportHarm::getStaffCount).sum());

        vo.setChemicalHarms(harms.stream().filter(s -> "化学因素".equals(s.getHarmType())).collect(Collectors.toList()));
        vo.setChemicalHarmsList(ListUtils.partition(vo.getChemicalHarms(), 3));
        vo.setChemicalHarmsStaffCount(vo.getChemicalHarms().stream().filter(s -> s.getStaffCount() != null).mapToLong(SelfInspectionRiskAssessmentReportHarm::getStaffCount).sum());

        vo.setRadiationHarms(harms.stream().filter(s -> "放射因素".equals(s.getHarmType())).collect(Collectors.toList()));
        vo.setRadiationHarmsList(ListUtils.partition(vo.getRadiationHarms(), 3));
        vo.setRadiationHarmsStaffCount(vo.getRadiationHarms().stream().filter(s -> s.getStaffCount() != null).mapToLong(SelfInspectionRiskAssessmentReportHarm::getStaffCount).sum());

        vo.setPhysicsHarms(harms.stream().filter(s -> "物理因素".equals(s.getHarmType())).collect(Collectors.toList()));
        vo.setPhysicsHarmsList(ListUtils.partition(vo.getPhysicsHarms(), 3));
        vo.setPhysicsHarmsStaffCount(vo.getPhysicsHarms().stream().filter(s -> s.getStaffCount() != null).mapToLong(SelfInspectionRiskAssessmentReportHarm::getStaffCount).sum());
        vo.setHarmLevel(selfInspectionRiskAssessmentReportHarmLevelService.getEntityByInfoId(id));

        // Judge info links the report to an occupational self-judgement. Its stored risk classify
        // and risk level are copied to the view only when they decode to known enum constants.
        vo.setHarmJudgeInfo(selfInspectionRiskAssessmentReportHarmJudgeInfoService.getEntityByInfoId(id));
        if (vo.getHarmJudgeInfo() != null) {
            if (vo.getHarmJudgeInfo().getJudgeId() != null) {
                OccupationalSelfJudgeV308 judgeV308 = occupationalSelfJudgeV308Service.getById(vo.getHarmJudgeInfo().getJudgeId());
                // The judge level is taken only from a judgement whose status byte is 2 and that
                // has a result level. A judgement in any other state leaves judgeLevel unset on
                // the view.
                if (judgeV308 != null && judgeV308.getJudgeStatus() != null && judgeV308.getJudgeStatus().byteValue() == 2 && judgeV308.getResultLevel() != null) {
                    vo.setJudgeLevel(judgeV308.getResultLevel().intValue());
                    vo.setJudgeLevelName(JudgeResultLevelEnum.getThisEnumByCode(judgeV308.getResultLevel().intValue()).getName());
                }
            }

            if (vo.getHarmJudgeInfo().getRiskClassify() != null) {
                HazardsRiskClassifyEnum classifyEnum = HazardsRiskClassifyEnum.getThisEnumByCode(vo.getHarmJudgeInfo().getRiskClassify().intValue());
                if (classifyEnum != null) {
                    vo.setRiskClassify(vo.getHarmJudgeInfo().getRiskClassify().intValue());
                    vo.setRiskClassifyName(classifyEnum.getName());
                }
            }

            if (vo.getHarmJudgeInfo().getRiskLevel() != null) {
                HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(vo.getHarmJudgeInfo().getRiskLevel().intValue());
                if (riskLevelEnum != null) {
                    vo.setRiskLevel(vo.getHarmJudgeInfo().getRiskLevel().intValue());
                    vo.setRiskLevelName(riskLevelEnum.getName());
                }
            }
        }

        return vo;
    }

    /**
     * 保存并提交
     * @param form
     * @param loginStaffId
     * @param cid
     */

    @Transactional(readOnly = false)
    @Override
    public void saveReportSubmit(SelfInspectionRiskAssessmentReportForm form, Long loginStaffId, Long cid) {
        // The info row is set to valid before saving, whatever the client sent.
        form.getInfo().setIsValid(true);
        // Status 2 on the incoming form is logged as a self-judge report operation before the row
        // is written; other statuses produce no log entry.
        if (form.getInfo().getStatus() != null && form.getInfo().getStatus() == 2){
            workOperateLogService.report(form.getInfo().getId(), WorkOperateLogEnum.selfJudge.getTypeVal(), loginStaffId, form.getOperaterName(), form.getCompanyName());

        }
        this.update(form.getInfo(), loginStaffId);
        // All harm groups are merged into one list in the order biology, chemical, dust, physics,
        // radiation. A null group is skipped, so a form with no groups saves an empty harm list.
        List<SelfInspectionRiskAssessmentReportHarm> harms = new ArrayList<>();
        if (form.getBiologyHarms() != null) {
            harms.addAll(form.getBiologyHarms());
        }
        if (form.getChemicalHarms() != null) {
            harms.addAll(form.getChemicalHarms());
        }
        if (form.getDustHarms() != null) {
            harms.addAll(form.getDustHarms());
        }
        if (form.getPhysicsHarms() != null) {
            harms.addAll(form.getPhysicsHarms());
        }
        if (form.getRadiationHarms() != null) {
            harms.addAll(form.getRadiationHarms());
        }
        // Every harm, the harm level and the judge info are stamped with the report id before
        // saving. form.getHarmLevel() and form.getJudgeInfo() must be non-null, or the
        // NullPointerException aborts the save, including the report update above.
        harms.forEach(s -> s.setInfoId(form.getInfo().getId()));
        form.getHarmLevel().setInfoId(form.getInfo().getId());
        form.getJudgeInfo().setInfoId(form.getInfo().getId());
        // The children are saved after the report update in the same transaction, so a failure in
        // any of these three calls also rolls back the report update.
        selfInspectionRiskAssessmentReportHarmService.addList(harms, loginStaffId, cid);
        selfInspectionRiskAssessmentReportHarmLevelService.addEntity(form.getHarmLevel(), loginStaffId, cid);
        selfInspectionRiskAssessmentReportHarmJudgeInfoService.addEntity(form.getJudgeInfo(), loginStaffId, cid);
    }

    /**
     * Saves a report the company submits itself. When the status is 2 it also promotes a
     * resubmitted copy over its original, pushes the report's company fields to the company base
     * record and stores a new company report info row.
     */
    @Transactional(readOnly = false)
    @Override
    public void saveSelfReportSubmit(SelfInspectionRiskAssessmentReportForm form, Long loginStaffId, Long cid) {
        form.getInfo().setIsValid(true);
        if (form.getInfo().getStatus() != null && form.getInfo().getStatus() == 2){
            workOperateLogService.report(form.getInfo().getId(), WorkOperateLogEnum.selfJudge.getTypeVal(), loginStaffId, form.getOperaterName(), form.getCompanyName());
        }
        logger.warn("执行评估报告保存操作， cid:{}",cid);
        // The submitted fields are written first, so the getById below reads them back together
        // with the stored sourceId.
        this.update(form.getInfo(), loginStaffId);
        if (form.getInfo().getStatus() != null && form.getInfo().getStatus() == 2){
            SelfInspectionRiskAssessmentReportInfo info = this.getById(form.getInfo().getId());
            // On a copy made by examineAndVerifySelfReportById, sourceId points at the rejected
            // original. When getById finds no row for sourceId, history is null and no swap
            // happens.
            SelfInspectionRiskAssessmentReportInfo history = this.getById(info.getSourceId());
            if (history != null){
                // The two rows swap ids so that the original id carries the resubmitted content.
                // With copy id 20 whose sourceId is 10, row 20 is rewritten with the old content,
                // sourceId 10, tableFlag 2 and isValid false. Row 10 receives the new content with
                // sourceId and tableFlag cleared.
                Long id = history.getId();
                history.setId(info.getId());
                history.setSourceId(id);
                history.setTableFlag((byte) 2);
                history.setIsValid(false);
                info.setId(id);
                info.setSourceId(null);
                info.setTableFlag(null);
                // cidYear moves from the original row to the promoted content. The history row is
                // written first with cidYear cleared, so the value is never written to both rows.
                info.setCidYear(history.getCidYear());
                history.setCidYear(null);
                this.updateByPrimaryKey(history, loginStaffId);
                this.updateByPrimaryKey(info, loginStaffId);
                // This second log entry is recorded under the surviving id, which after the swap
                // is the original report's id.
                workOperateLogService.report(info.getId(), WorkOperateLogEnum.selfJudge.getTypeVal(), loginStaffId, form.getOperaterName(), form.getCompanyName());
            }
        }
        // The area update runs on every save, whatever the status and even when cid is null.
        companyProvideBySuperviseService.updateAreaIdBycid(cid,form.getInfo().getLocationAddAreaId(),loginStaffId);
        // Only a submitted report (status 2) for a known company copies its fields back to the
        // company base record and the company report info.
        if (cid != null && form.getInfo().getStatus() != null && form.getInfo().getStatus() == 2) {
            CompanyBaseInfoModel baseInfoModel = new CompanyBaseInfoModel();
            baseInfoModel.setId(cid);
            baseInfoModel.setName(form.getInfo().getCompanyName());
            baseInfoModel.setRegisterAddress(form.getInfo().getRegisterAddDetail());
            baseInfoModel.setWorkAddress(form.getInfo().getLocationAddDetail());
            if (form.getInfo().getCompanyScale() != null){
                // The company model stores scale as text, so a scale of 3 becomes the string 3.
                baseInfoModel.setScale(form.getInfo().getCompanyScale()+"");
            }
            baseInfoModel.setIndustryCategory(form.getInfo().getIndustryClassification());
            baseInfoModel.setRegisterType(form.getInfo().getEconomicType());
            baseInfoModel.setLegalTel(form.getInfo().getContactNumber());
            baseInfoModel.setAreaId(form.getInfo().getLocationAddAreaId());
            if (form.getInfo() != null && form.getInfo().getStaffCount() != null) {
                // Math.toIntExact throws ArithmeticException when the staff count does not fit in
                // an int, which aborts the whole save.
                baseInfoModel.setStaffCount(Math.toIntExact(form.getInfo().getStaffCount()));
            }
            companyProvideByHSEService.updateCompanyBaseInfoModel(baseInfoModel, loginStaffId);
            CompanyReportInfo reportInfo = new CompanyReportInfo();
            // BeanUtils.copyProperties copies each readable report property to a CompanyReportInfo
            // property with the same name and a compatible type; properties with no match are
            // ignored.
            BeanUtils.copyProperties(form.getInfo(), reportInfo);
            List<Long> fileList = form.getSetUpFileList();
            if(CollectionUtils.isNotEmpty(fileList)){
                // File ids are stored as one comma-separated string, so ids 3 and 7 become 3,7.
                // With no files, the field keeps whatever was copied from the report info.
                reportInfo.setManageOrgFiles(StringUtils.join(fileList,","));
            }

            // The copied id belongs to the report row, so it is cleared before the add call and
            // the new company report info row does not carry it.
            reportInfo.setId(null);
            companyReportInfoService.addCompanyReportInfo(reportInfo, loginStaffId, cid, null);
        }
    }

    /**
     * Deletes a report. For a change report raised with reason 2, it also deletes the linked
     * self-judgement while that judgement is still in status 1 or 2.
     */
    @Transactional(readOnly = false)
    @Override
    public void deleteReport(Long id, Long loginStaffId) {
        //删除报告
        if (id != null) {
            SelfInspectionRiskAssessmentReportInfo info = new SelfInspectionRiskAssessmentReportInfo();
            info.setId(id);
            this.delete(info, loginStaffId);
            //删除联动数据
            SelfInspectionRiskAssessmentReportInfo info1 = this.getById(id);
            // The row is read back after delete, so this relies on delete leaving it retrievable
            // by getById. The cascade applies only to a change report (reportFromYear 2) that has
            // a self-judgement link and a change reason containing 2; yearly reports never
            // cascade.
            if (
                    info1.getSelfReportId() != null
                            && Byte.valueOf("2").equals(info1.getReportFromYear())
                            && StringUtils.isNotEmpty(info1.getChangeReason())
                            && info1.getChangeReason().contains("2")
            ) {
                CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(info1.getSelfReportId());
                // Only a self-judgement in status 1 or 2 is deleted. One in any other status is
                // kept even though the report is gone.
                if ( Byte.valueOf("1").equals(selfJudge.getStatus()) || Byte.valueOf("2").equals(selfJudge.getStatus()) ) {
                    companyHsePreventionControlSelfJudgeService.deleteSelfJudge(info1.getSelfReportId(), loginStaffId);
                }
            }
        }
    }

    /**
     * Deletes only the report row. Unlike deleteReport, it never touches the linked
     * self-judgement, and a null id does nothing.
     */
    @Transactional(readOnly = false)
    @Override
    public void deleteSelfReport(Long id, Long loginStaffId) {
        //删除报告
        if (id != null) {
            SelfInspectionRiskAssessmentReportInfo info = new SelfInspectionRiskAssessmentReportInfo();
            info.setId(id);
            this.delete(info, loginStaffId);
        }
    }

    /**
     * Creates an invalid draft placeholder for a company (dataSource 1, status 1, isValid false)
     * with both audit timestamps set to now, and returns the same entity passed to
     * insertSelective.
     */
    @Transactional(readOnly = false)
    @Override
    public SelfInspectionRiskAssessmentReportInfo addNotIsValid(Long cid, Long loginStaffId) {
        SelfInspectionRiskAssessmentReportInfo reportInfo = new SelfInspectionRiskAssessmentReportInfo();
        reportInfo.setCid(cid);
        reportInfo.setDataSource((byte) 1);
        reportInfo.setStatus((byte) 1);
        reportInfo.setIsValid(false);
        reportInfo.setCreateBy(loginStaffId);
        reportInfo.setUpdateBy(loginStaffId);
        reportInfo.setUpdateDate(new Date());
        reportInfo.setCreateDate(new Date());
        reportInfo.setIsValid(false);

        // insertSelective writes only the non-null properties, so columns not set here keep their
        // database defaults.
        dao.insertSelective(reportInfo);
        return reportInfo;
    }

    /**
     * Detaches the occupational self-judgement from a report's judge info. Nothing is written when
     * there is no judge info or it already has no judge id.
     */
    @Transactional(readOnly = false)
    @Override
    public void giveUpJudge(Long reportInfoId, Long loginStaffId) {
        SelfInspectionRiskAssessmentReportHarmJudgeInfo judgeInfo = selfInspectionRiskAssessmentReportHarmJudgeInfoService.getEntityByInfoId(reportInfoId);
        if (judgeInfo != null && judgeInfo.getJudgeId() != null) {
            judgeInfo.setJudgeId(null);
            selfInspectionRiskAssessmentReportHarmJudgeInfoService.updateByPrimaryKey(judgeInfo, loginStaffId);
        }
    }

    @Override
    public List<SelfInspectionRiskAssessmentReportVo> listDataEveryCidLatestByDateRange(Date beginDate, Date endDate) {
        // Unlike listPageData, the result is not paged: every row in range is returned, with the
        // same name-filling rules. The third query argument is the table's current row count.
        List<SelfInspectionRiskAssessmentReportVo> list = dao.listDataEveryCidLatestByDateRange(beginDate, endDate, dao.selectCount(new SelfInspectionRiskAssessmentReportInfo()));
        list.forEach(s -> {
            if (s.getDataSource() != null && s.getDataSource() == 1 && s.getOperatorStaffId() != null) {
                s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
            }
            if (s.getJudgeLevel() != null) {
                s.setJudgeLevelName(JudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()).getName());
            }
            if (s.getRiskLevel() != null) {
                HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel());
                s.setRiskLevelName(riskLevelEnum == null ? null : riskLevelEnum.getName());
            }
            if (s.getRiskClassify() != null) {
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByCode(s.getRiskClassify());
                s.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
            }

        });
        return list;
    }

    /**
     * Returns the latest report per company in the range. With a non-empty cid list, the third
     * query argument is the constant 100000; otherwise it is the table's current row count. A null
     * list and an empty list both take the second branch.
     */
    @Override
    public List<SelfInspectionRiskAssessmentReportInfo> listDataV314EveryCidLatestForSuperviseByDateRange(Date beginDate, Date endDate,List<Long> cids) {
         List<SelfInspectionRiskAssessmentReportInfo> reportInfoList = null;
         if(CollectionUtils.isNotEmpty(cids)){
             reportInfoList = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,100000);
         }else {
             reportInfoList = dao.listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, cids,dao.selectCount(new SelfInspectionRiskAssessmentReportInfo()));
         }
         return reportInfoList;
    }

    @Override
    public List<SelfInspectionRiskAssessmentReportVo> listAllData() {
        // Same query as listDataEveryCidLatestByDateRange with no date bounds, but the rows come
        // back without staff or enum names filled in.
        return dao.listDataEveryCidLatestByDateRange(null,null, dao.selectCount(new SelfInspectionRiskAssessmentReportInfo()));
    }



    /**
     * V314 list view. Judge and risk levels come from the linked self-judgement and exposure
     * evaluation when those exist, overriding the values on the row. The risk classification is
     * derived from that pair rather than read from the row.
     */
    @Override
    public PageInfo<SelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam jqGridParam) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<SelfInspectionRiskAssessmentReportV314Vo> list = dao.listDataV314(jqGridParam.getCid());
        list.forEach(s -> {
            if (s.getDataSource() != null && s.getDataSource() == 1 && s.getOperatorStaffId() != null) {
                s.setOperatorStaffName(staffInfoService.getStaffNameByStaffId(s.getOperatorStaffId()));
            }
            if (s.getExposureReportId() != null) {
                // One remote lookup for each row on the page. A missing evaluation, or one without
                // a level, keeps the risk level from the query row; the self-judgement lookup
                // below follows the same rule.
                RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getById(s.getExposureReportId());
                if (riskExposeEvaluate != null && riskExposeEvaluate.getRiskLevel() != null) {
                    s.setRiskLevel(riskExposeEvaluate.getRiskLevel());
                }
            }
            if (s.getSelfReportId() != null) {
                CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(s.getSelfReportId());
                if (selfJudge != null && selfJudge.getJudgeLevel() != null) {
                    s.setJudgeLevel(selfJudge.getJudgeLevel().intValue());
                }
            }
            if (s.getJudgeLevel() != null) {
                s.setJudgeLevelName(JudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()).getName());
            }
            if (s.getRiskLevel() != null) {
                HazardsExposureRiskLevelEnum riskLevelEnum = HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel());
                s.setRiskLevelName(riskLevelEnum == null ? null : riskLevelEnum.getName());
            }
            if (s.getJudgeLevel() != null && s.getRiskLevel() != null) {
                // Classify is computed from the combined judge and risk levels. When the enum
                // finds no class for the pair, both classify fields are set to null.
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel()));
                s.setRiskClassify(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
                s.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
            }

        });
        return new PageInfo<>(list);
    }

    /**
     * This is synchronized, and inside a transaction it also holds a lock until that transaction
     * completes, so concurrent calls on this instance are serialized. Two requests in the same
     * process then cannot both find no report and both insert one. The lock does not reach other
     * processes.
     */
    @Override
    @Transactional(readOnly = false)
    public synchronized SelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(Long loginStaffCompanyId, Long loginStaffId) {
        // The lock is taken before the existence check and kept until the transaction ends. A
        // second caller therefore waits until this caller's insert is committed before it looks
        // for an existing report.
        lockYearlyReportUntilCompletion();
        int year = DateUtils.getThisYear();
        // An existing valid yearly report from this year or any of the four previous years counts
        // as present, and is returned unchanged instead of a new one being created.
        SelfInspectionRiskAssessmentReportInfo reportInfo = getThisYearSelfInspectionRiskAssessmentReportByCid(year, loginStaffCompanyId);
        // Only failures inside this block are wrapped; an exception from the existence check above
        // propagates as it was thrown.
        try {
            if (reportInfo == null) {
                reportInfo = new SelfInspectionRiskAssessmentReportInfo();
                // cidYear is the company id followed by the year digits: company 15 in year Y
                // gives the text 15 followed by Y. Rejection copies and superseded rows elsewhere
                // in this class have the field cleared.
                reportInfo.setCidYear(loginStaffCompanyId + "" + year);
                reportInfo.setCid(loginStaffCompanyId);
                reportInfo.setYear((long) year);
                // reportFromYear 1 marks a yearly report; saveSelfReportChangeReason creates
                // change reports with 2.
                reportInfo.setReportFromYear((byte) 1);
                reportInfo.setSelfTime(new Date());
                reportInfo.setStatus((byte) 1);
                reportInfo.setDataSource((byte) 1);
                reportInfo.setIsValid(true);
                reportInfo.setSelfTime(new Date());
                // Company fields are taken from the base record at creation time. A null company
                // record throws here and is rethrown below as IllegalStateException.
                CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(loginStaffCompanyId);
                reportInfo.setCompanyName(cim.getName());
                reportInfo.setRegisterAddDetail(cim.getRegisterAddress());
                reportInfo.setLocationAddDetail(cim.getWorkAddress());
                // Scale is copied only when the text is numeric; otherwise it stays null.
                reportInfo.setCompanyScale(StringUtils.isNumber(cim.getScale()) ? Long.valueOf(cim.getScale()) : null);
                reportInfo.setIndustryClassification(cim.getIndustryCategory());
                reportInfo.setEconomicType(cim.getRegisterType());
                reportInfo.setContactNumber(cim.getLegalTel());
                reportInfo.setUniformSocialCreditCode(cim.getUnifiedSocialCc());
                reportInfo.setSuperiorUnit(cim.getFatherDept());
                reportInfo.setLocationAddAreaId(cim.getAreaDetailId()); //所在地地址id

                // Staff counts and health check counts are copied only when the company has a
                // report info row; otherwise they stay null.
                CompanyReportInfo companyReportInfo=companyReportInfoService.getCompanyReportInfoByCid(loginStaffCompanyId); //单位安全生产管理机构信息
                if(companyReportInfo != null){
                    reportInfo.setManageOrg(companyReportInfo.getManageOrg());
                    reportInfo.setManageMajorStaffCount(companyReportInfo.getManageMajorStaffCount());
                    reportInfo.setManagePluralityStaffCount(companyReportInfo.getManagePluralityStaffCount());
                    reportInfo.setStaffCount(companyReportInfo.getStaffCount());
                    reportInfo.setHarmStaffCount(companyReportInfo.getHarmStaffCount());
                    reportInfo.setDiseaseOnWorkStaffCount(companyReportInfo.getDiseaseOnWorkStaffCount());
                    CompanyDeclareInfo companyDeclareInfo =declareBaseService.getCompanyDeclareInfo(loginStaffCompanyId);
                    // The occupational disease count comes from the declaration record and
                    // defaults to 0 when there is no declaration or no count.
                    reportInfo.setDiseaseStaffCount(companyDeclareInfo != null && companyDeclareInfo.getOccupationalDiseasesNum() != null ? companyDeclareInfo.getOccupationalDiseasesNum().longValue():0L);
                    reportInfo.setCheckGoWorkStaffCount(companyReportInfo.getCheckGoWorkStaffCount());
                    reportInfo.setCheckGoWorkStaffRealCount(companyReportInfo.getCheckGoWorkStaffRealCount());
                    reportInfo.setCheckOnWorkStaffCount(companyReportInfo.getCheckOnWorkStaffCount());
                    reportInfo.setCheckOnWorkStaffRealCount(companyReportInfo.getCheckOnWorkStaffRealCount());
                    reportInfo.setCheckLeaveWorkStaffCount(companyReportInfo.getCheckLeaveWorkStaffCount());
                    reportInfo.setCheckLeaveWorkStaffRealCount(companyReportInfo.getCheckLeaveWorkStaffRealCount());
                }

                // Links the newest exposure evaluation still needing a report and the newest
                // self-judgement of any status, so the new report starts from the company's
                // current assessments.
                RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(loginStaffCompanyId);
                if (riskExposeEvaluate != null) {
                    reportInfo.setExposureReportId(riskExposeEvaluate.getId());
                }
                CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getLatestEntityNoStatusByCid(loginStaffCompanyId);
                if (selfJudge != null) {
                    reportInfo.setSelfReportId(selfJudge.getId());
                }
                // The entity returned by add replaces the local one, so the caller receives the
                // persisted row.
                reportInfo = add(reportInfo, loginStaffId, loginStaffCompanyId);
            }
        } catch (Exception e) {
            logger.info("创建报告失败!"+e.getMessage());
            // Any failure during creation is rethrown as an unchecked IllegalStateException with
            // the cause attached, so the surrounding transaction rolls back.
            throw new IllegalStateException("创建报告失败!", e);
        }

        return reportInfo;
    }

    /**
     * Lists a company's exposure evaluations for selection. It returns the reported ones (report
     * status 3 or 4) from the remote page, plus the evaluation the company's latest report
     * currently points at, placed first when it has not been reported itself.
     */
    @Override
    public PageInfo<RiskExposeEvaluateVo> pageRiskExposeEvaluateVo(EvQueryParam param) {
        Long cid = param.getCid();
        RiskExposeEvaluate riskExposeEvaluate = null;

        // Only the first row of the latest-report query is used. With an empty result, the
        // fallback below takes the latest evaluation instead.
        List<SelfInspectionRiskAssessmentReportInfo> lastNewReportList = listDataV314EveryCidLatestForSuperviseByDateRange(null,null,Arrays.asList(cid));
        if(CollectionUtils.isNotEmpty(lastNewReportList)) {
            SelfInspectionRiskAssessmentReportInfo reportInfo = lastNewReportList.get(0);
            if (Objects.equals(reportInfo.getStatus(), (byte) 1)) {
                // A draft yearly report, or a draft change report whose reason contains 1, follows
                // the newest evaluation still needing a report.
                if((
                        Byte.valueOf("2").equals(reportInfo.getReportFromYear())
                                && StringUtils.isNotEmpty(reportInfo.getChangeReason())
                                && reportInfo.getChangeReason().contains("1"))
                        ||
                        Byte.valueOf("1").equals(reportInfo.getReportFromYear())){
                    riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(reportInfo.getCid());
                }else if(Byte.valueOf("2").equals(reportInfo.getReportFromYear())){
                    // A change report with no exposure link inherits the link from the report it
                    // was changed from. This is set on the in-memory row only and is not saved.
                    if(reportInfo.getExposureReportId() == null && reportInfo.getChangeFromId() != null){
                        SelfInspectionRiskAssessmentReportInfo beforeReport = this.getById(reportInfo.getChangeFromId());
                        if(beforeReport != null){
                            reportInfo.setExposureReportId(beforeReport.getExposureReportId());
                            reportInfo.setExposureReportOldId(beforeReport.getExposureReportId());
                        }
                    }
                    if(reportInfo.getExposureReportId() != null){
                        riskExposeEvaluate = riskExposeEvaluateService.getById(reportInfo.getExposureReportId());
                    }
                }
            } else if (Objects.equals(reportInfo.getStatus(), (byte) 2) || Objects.equals(reportInfo.getStatus(), (byte) 3)) {
                // Submitted and rejected reports use their stored exposure link, inheriting it
                // from the report they were changed from when it is missing.
                if(reportInfo.getExposureReportId() == null && reportInfo.getChangeFromId() != null){
                    SelfInspectionRiskAssessmentReportInfo beforeReport = this.getById(reportInfo.getChangeFromId());
                    if(beforeReport != null){
                        reportInfo.setExposureReportId(beforeReport.getExposureReportId());
                        reportInfo.setExposureReportOldId(beforeReport.getExposureReportId());
                    }
                }
                if(reportInfo.getExposureReportId() != null){
                    riskExposeEvaluate = riskExposeEvaluateService.getById(reportInfo.getExposureReportId());
                }
            } else {
                // Any other status, including 4, falls back to the latest evaluation returned by
                // getLatestEv with third argument 2; so does a company with no report at all.
                riskExposeEvaluate = riskExposeEvaluateService.getLatestEv(cid, null, 2);
            }
        }else {
            riskExposeEvaluate = riskExposeEvaluateService.getLatestEv(cid, null, 2);
        }
        EvQueryParam evQueryParam = new EvQueryParam();
        evQueryParam.setCid(cid);
        // The second list holds only reported evaluations (report status 3 or 4): the first page,
        // at most 100 rows. The caller's page and rows are applied later in memory.
        evQueryParam.setReportStatusList(Arrays.asList(3, 4));
        evQueryParam.setPage(1);
        evQueryParam.setRows(100);
        // When the company has merge source tables, the query is restricted to those source ids;
        // otherwise no source filter is set.
        List<Long> mergerRiskTableIdList = riskExposeEvaluateService.getRedundantSourceTablesIdsIsNotNullByCid(cid);
        if(CollectionUtils.isNotEmpty(mergerRiskTableIdList)){
            evQueryParam.setSourceIdList(mergerRiskTableIdList);
        }
        PageInfo<RiskExposeEvaluateVo> riskExposeEvaluateVoPageInfo = riskExposeEvaluateService.queryPage(evQueryParam);
        //上报状态不是3或4的暴露评估作为第一条数据返回
        if (riskExposeEvaluate != null && !Objects.equals(riskExposeEvaluate.getReportStatus(), 3) && !Objects.equals(riskExposeEvaluate.getReportStatus(), 4)) {
            // Reached only when the current evaluation is not already among the reported ones the
            // remote query returned. It is copied into a vo that will be placed first.
            RiskExposeEvaluateVo vo = new RiskExposeEvaluateVo();
            BeanUtils.copyProperties(riskExposeEvaluate, vo);
            Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
            example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andIn("status", Arrays.asList(1, 2, 3, 4));
            // The LIMIT clause is appended through the order-by text, so only the most recently
            // updated valid report with status 1 to 4 is read.
            example.setOrderByClause("update_date desc LIMIT 1");
            SelfInspectionRiskAssessmentReportInfo reportInfo = dao.selectOneByExample(example); //最新报告
            //最新报告状态为4时，该暴露评估标记为忽略
            if (reportInfo != null) {
                if (Objects.equals(reportInfo.getStatus(), (byte) 4)) {
                    vo.setIsIgnore(true);
                }
            }
            List<RiskExposeEvaluateVo> list = riskExposeEvaluateVoPageInfo.getList();
            list.add(0, vo);
            // PageUtil slices the combined list with the caller's page and rows. That list holds
            // at most 101 rows: up to 100 from the remote page plus the prepended one.
            return PageUtil.getPageInfo(list, param.getPage(), param.getRows());
        }
        return PageUtil.getPageInfo(riskExposeEvaluateVoPageInfo.getList(), param.getPage(), param.getRows());
    }

    /**
     * Builds the V314 detail view. For a draft (status 1), the self-judgement and exposure
     * evaluation are chosen from the report type and change reason and written onto the returned
     * report object. For other statuses the stored links are used as they are. Levels, term lists
     * and the risk classification are then derived.
     */
    @Override
    public SelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id) {
        SelfInspectionRiskAssessmentReportV314Vo v314Vo = new SelfInspectionRiskAssessmentReportV314Vo();
        SelfInspectionRiskAssessmentReportInfo reportInfo = this.getById(id);
        v314Vo.setReportInfo(reportInfo);
        if(v314Vo.getReportInfo() != null){
            if (v314Vo.getReportInfo().getIndustryClassification() != null){
                IndustryModel industryClassification = industryProvideService.getIndustryById(v314Vo.getReportInfo().getIndustryClassification());
                if (industryClassification != null){
                    v314Vo.setIndustryClassificationName(industryClassification.getCode()+"-"+industryClassification.getName());
                }
            }
            if (v314Vo.getReportInfo().getEconomicType() != null){
                SysParamModel economicType = sysParamProvideService.getById(v314Vo.getReportInfo().getEconomicType());
                if (economicType != null){
                    v314Vo.setEconomicTypeName(economicType.getParamCode()+"-"+economicType.getParamValue());
                }
            }

            if(v314Vo.getReportInfo().getCompanyScale() != null){
                // The scale is turned into a byte through its decimal text, so 3 becomes byte 3. A
                // scale outside the byte range makes Byte.valueOf throw NumberFormatException.
                v314Vo.setScaleName(CompanySizeEnum.getName(Byte.valueOf("" + v314Vo.getReportInfo().getCompanyScale())));
            }
        }


        if (
                v314Vo.getReportInfo() != null
                && v314Vo.getReportInfo().getStatus() != null
                && v314Vo.getReportInfo().getStatus().byteValue() == 1
        ) {
            // Both alternatives require a non-change report, so the test reduces to: not
            // reportFromYear 2, and either no reason 2 or no self-judgement link yet. Such drafts
            // track the company's newest self-judgement.
            if(
                    !Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())
                            && (StringUtils.isEmpty(v314Vo.getReportInfo().getChangeReason())
                            || !v314Vo.getReportInfo().getChangeReason().contains("2"))
                            ||
                            !Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())
                                    && v314Vo.getReportInfo().getSelfReportId() == null ) {
                CompanyHsePreventionControlSelfJudge selfJudge =companyHsePreventionControlSelfJudgeService.getLatestEntityNoStatusByCid(v314Vo.getReportInfo().getCid());
                v314Vo.setSelfJudge(selfJudge);
                if(v314Vo.getSelfJudge() != null){
                    v314Vo.getReportInfo().setSelfReportId(v314Vo.getSelfJudge().getId());
                    // The old id is set only the first time. It keeps the judgement the draft
                    // first saw, so later reads can tell when the current link has moved.
                    if(v314Vo.getReportInfo().getSelfReportOldId() == null){
                        v314Vo.getReportInfo().setSelfReportOldId(v314Vo.getSelfJudge().getId());
                    }
                }
            }else if(v314Vo.getReportInfo().getSelfReportId() != null){
                // Otherwise the stored link is used, and the judgement is shown only when it is
                // still valid; a change draft without a link shows none.
                CompanyHsePreventionControlSelfJudge selfJudge = companyHsePreventionControlSelfJudgeService.getById(v314Vo.getReportInfo().getSelfReportId());
                if(selfJudge != null && selfJudge.getIsValid()){
                    v314Vo.setSelfJudge(selfJudge);
                }
            }
            // Same rule as pageRiskExposeEvaluateVo: yearly drafts and change drafts with reason 1
            // follow the newest evaluation needing a report, keeping the old id from the first
            // time. Other change drafts keep or inherit a fixed link.
            if((Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())
              && StringUtils.isNotEmpty(v314Vo.getReportInfo().getChangeReason())
               && v314Vo.getReportInfo().getChangeReason().contains("1"))
               || Byte.valueOf("1").equals(v314Vo.getReportInfo().getReportFromYear())) {
                RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(v314Vo.getReportInfo().getCid());
                v314Vo.setRiskExposeEvaluate(riskExposeEvaluate);
                if(v314Vo.getRiskExposeEvaluate() != null){
                    v314Vo.getReportInfo().setExposureReportId(v314Vo.getRiskExposeEvaluate().getId());
                    if(v314Vo.getReportInfo().getExposureReportOldId() == null){
                        v314Vo.getReportInfo().setExposureReportOldId(v314Vo.getRiskExposeEvaluate().getId());
                    }
                }
            }else if(Byte.valueOf("2").equals(v314Vo.getReportInfo().getReportFromYear())){
                if(v314Vo.getReportInfo().getExposureReportId() == null && v314Vo.getReportInfo().getChangeFromId() != null){
                    SelfInspectionRiskAssessmentReportInfo beforeReport = this.getById(v314Vo.getReportInfo().getChangeFromId());
                    if(beforeReport != null){
                        v314Vo.getReportInfo().setExposureReportId(beforeReport.getExposureReportId());
                        v314Vo.getReportInfo().setExposureReportOldId(beforeReport.getExposureReportId());
                    }
                }
                if(v314Vo.getReportInfo().getExposureReportId() != null){
                    RiskExposeEvaluate beforeChange = riskExposeEvaluateService.getById(v314Vo.getReportInfo().getExposureReportId());
                    v314Vo.setRiskExposeEvaluate(beforeChange);
                }
            }
        }
        // Submitted, rejected and approved reports show exactly their linked records, with no
        // validity check and no relinking.
        if (
                v314Vo.getReportInfo() != null
                        && v314Vo.getReportInfo().getStatus() != null
                        && v314Vo.getReportInfo().getStatus().byteValue() != 1
        ) {
            if(v314Vo.getReportInfo().getSelfReportId() != null){
                v314Vo.setSelfJudge(companyHsePreventionControlSelfJudgeService.getById(v314Vo.getReportInfo().getSelfReportId()));
            }
            if(v314Vo.getReportInfo().getExposureReportId() != null){
                v314Vo.setRiskExposeEvaluate(riskExposeEvaluateService.getById(v314Vo.getReportInfo().getExposureReportId()));
            }
        }
        if (v314Vo.getSelfJudge() != null) {
            // Terms come from the V308 term service for the judgement. Their names are then filled
            // from the flag-1 term catalog by matching term numbers.
            v314Vo.getSelfJudge().setTerms(occupationalSelfJudgeTermV308Service.getListBySelfId(v314Vo.getSelfJudge().getId()));
            if (v314Vo.getSelfJudge().getTerms() != null) {
                List<SelfInspectionTerm> terms = selfInspectionTermService.getListByFlag(1);
                v314Vo.getSelfJudge().getTerms().stream().forEach(s -> {
                    // Catalog term numbers are compared as Long values; a term with no catalog
                    // match keeps its existing name.
                    SelfInspectionTerm t = terms.stream().filter(s1 -> Long.valueOf(s1.getTermNo().intValue()).equals(s.getTermNo())).findFirst().orElse(null);
                    if (t != null) {
                        s.setTermName(t.getTermName());
                    }
                });
                // Check results 2 and 3 go to the rectification list and 4 to the able-missing
                // list; null and any other result appear in neither.
                v314Vo.setRectifyTerms(v314Vo.getSelfJudge().getTerms().stream().filter(s -> s.getCheckResult() != null && (s.getCheckResult().byteValue() == 2 || s.getCheckResult().byteValue() == 3)).collect(Collectors.toList()));
                v314Vo.setAbleMissingTerms(v314Vo.getSelfJudge().getTerms().stream().filter(s -> s.getCheckResult() != null && s.getCheckResult().byteValue() == 4).collect(Collectors.toList()));
            }
            if (v314Vo.getSelfJudge().getJudgeLevel() != null) {
                v314Vo.setJudgeLevel(v314Vo.getSelfJudge().getJudgeLevel().intValue());
                v314Vo.setJudgeLevelName(JudgeResultLevelEnum.getThisEnumByCode(v314Vo.getSelfJudge().getJudgeLevel().intValue()).getName());
            }
        }
        if (v314Vo.getRiskExposeEvaluate() != null) {
            RiskDecisionVo riskDecisionVo = riskExposeEvaluateService.queryTouchNumAndLevel(v314Vo.getRiskExposeEvaluate().getId());
            v314Vo.setRiskDecisionVo(riskDecisionVo);
            v314Vo.setEvDataStatModels(riskExposeEvaluateDataService.queryEvDataStat(v314Vo.getRiskExposeEvaluate().getId()));
            if (riskDecisionVo != null && riskDecisionVo.getRiskLevel() != null) {
                // The decision's level label is mapped to 1, 2 or 3 by exact text. Any other label
                // leaves the level at 1, while the label itself is still shown as the name.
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
            // The evaluating organisation's name and id are filled in only when the evaluation
            // names an organisation and that organisation can be loaded.
            if(v314Vo.getRiskExposeEvaluate().getOrgId() != null) {
                ThirdOrganization thirdOrganization = thirdOrganizationService.getById(v314Vo.getRiskExposeEvaluate().getOrgId());
                if (thirdOrganization != null) {
                    v314Vo.setThirdOrgName(thirdOrganization.getName());
                    v314Vo.setThirdOrgId(thirdOrganization.getId());
                }
            }
        }
        // The final classify uses whichever judge and risk levels were set above; if either is
        // missing, classify stays unset.
        if (v314Vo.getJudgeLevel() != null && v314Vo.getRiskLevel() != null) {
            HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(v314Vo.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(v314Vo.getRiskLevel()));
            v314Vo.setRiskClassify(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
            v314Vo.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
        }
        return v314Vo;
    }

    /**
     * Registers the lock release as a transaction callback, so the lock is freed after commit or
     * rollback instead of at method exit, where synchronized ends.
     */
    private void lockYearlyReportUntilCompletion() {
        // Without active transaction synchronization there is no completion callback to release
        // the lock. No lock is taken then, and only the synchronized modifier serializes callers.
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            return;
        }
        yearlyReportLock.lock();
        // afterCompletion runs after commit or rollback. ReentrantLock.unlock must run on the
        // thread that locked, which holds for Spring's thread-bound synchronizations.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCompletion(int status) {
                yearlyReportLock.unlock();
            }
        });
    }

    /**
     * Returns the first valid yearly report of the company whose year lies between year minus 4
     * and year, inclusive. No ordering is set, so when there are several rows the choice follows
     * database order.
     */
    private SelfInspectionRiskAssessmentReportInfo getThisYearSelfInspectionRiskAssessmentReportByCid(int year, Long cid) {
        Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
        example.createCriteria()
                .andBetween("year", year - 4, year)
                .andEqualTo("cid", cid)
                .andEqualTo("reportFromYear", 1)
                .andEqualTo("isValid", true);
        List<SelfInspectionRiskAssessmentReportInfo> list = dao.selectByExample(example);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns a view of the company's most recently updated valid report in status 4, with the
     * risk decision of its exposure evaluation. With no such report, the view is returned empty
     * rather than null.
     */
    @Override
    public SelfInspectionRiskAssessmentReportV314Vo getLatestV314VoByCid(Long cid) {
        SelfInspectionRiskAssessmentReportV314Vo vo = new SelfInspectionRiskAssessmentReportV314Vo();
        Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("status", 4);
        example.setOrderByClause("update_date desc");
        List<SelfInspectionRiskAssessmentReportInfo> list = dao.selectByExample(example);
        if (list != null && list.size() > 0) {
            vo.setReportInfo(list.get(0));
        }
        //风险等级
        if (vo != null && vo.getReportInfo() != null && vo.getReportInfo().getExposureReportId() != null) {
            RiskDecisionVo riskDecisionVo = riskExposeEvaluateService.queryTouchNumAndLevel(vo.getReportInfo().getExposureReportId());
            vo.setRiskDecisionVo(riskDecisionVo);
        }
        return vo;
    }


    @Override
    public List<SelfReportCollectVo> getSelfReportInfoCollectVosByRangTime(Date beginDate, Date endDate) {
        // getAllDataByRangeTime is called with a null cid, and the returned rows are then grouped
        // per company.
        List<SelfInspectionRiskAssessmentReportInfo> listAll = getAllDataByRangeTime(beginDate, endDate, null);
        Map<Long, List<SelfInspectionRiskAssessmentReportInfo>> map = listAll.stream().collect(Collectors.groupingBy(s -> s.getCid(), Collectors.toList()));
        List<SelfReportCollectVo> results = new ArrayList<>();
        for (Long cid : map.keySet()) {
            SelfReportCollectVo vo = new SelfReportCollectVo();
            vo.setCid(cid);
            results.add(vo);
            // Each company's rows are ordered newest update first, so every row needs a non-null
            // updateDate for this comparator.
            List<SelfInspectionRiskAssessmentReportInfo> everylist = map.get(cid).stream().sorted(Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getUpdateDate).reversed()).collect(Collectors.toList());
            SelfInspectionRiskAssessmentReportInfo firstReportInfo = everylist.get(0);
            // judgeHasUpdate is set when the newest row's self-judgement link differs from the old
            // link it recorded, for example current 9 against old 7. An equal pair or a null
            // current link leaves it unset; the risk flag below follows the same rule.
            if (firstReportInfo.getSelfReportId() != null && !firstReportInfo.getSelfReportId().equals(firstReportInfo.getSelfReportOldId())) {
                vo.setJudgeHasUpdate(true);
            }
            if (firstReportInfo.getExposureReportId() != null && !firstReportInfo.getExposureReportId().equals(firstReportInfo.getExposureReportOldId())) {
                vo.setRiskHasUpdate(true);
            }
            List<Byte> statusList = new ArrayList<>();
            // The filter records each status it inspects and stops at the first status-4 row, so
            // statusList holds only statuses up to that row. Newest-first statuses 1, 2, 4, 3
            // record 1, 2 and 4.
            SelfInspectionRiskAssessmentReportInfo reportInfo = everylist.stream().filter(s -> {
                statusList.add(s.getStatus());
                return Byte.valueOf((byte) 4).equals(s.getStatus());
            }).findFirst().orElse(null);
            if (reportInfo != null) {
                vo.setEvaluateId(reportInfo.getId());
                if (reportInfo.getRiskClassify() != null) {
                    vo.setGradeLevel(reportInfo.getRiskClassify().intValue());
                }
                vo.setEvaluateUpdateDate(reportInfo.getUpdateDate());
            }
            // Priority is submitted (2), then rejected (3), then approved (4), giving 0, -1 and 1;
            // with none of them recorded, the state stays unset. Newest-first statuses 4, 3 record
            // only 4, so the result is 1.
            if (statusList.contains((byte) 2)) {
                vo.setEvaluateCheckState(0);
            } else if (statusList.contains((byte) 3)) {
                vo.setEvaluateCheckState( -1);
            } else if (statusList.contains((byte) 4)) {
                vo.setEvaluateCheckState( 1);
            }
        }
        return results;
    }

    @Override
    public SelfReportCollectVo getSelfReportInfoCollectVosByRangTimeAndCid(Date beginDate, Date endDate, Long cid) {
        List<SelfInspectionRiskAssessmentReportInfo> listAll = getAllDataByRangeTime(beginDate, endDate, cid);
        SelfReportCollectVo vo = new SelfReportCollectVo();
        vo.setCid(cid);
        // A null cid, or no rows in range, returns a view with only the cid set.
        if(cid == null || listAll == null || listAll.size() == 0){
            return vo;
        }

        // From here the steps match the all-companies variant: newest-first ordering, update flags
        // from the newest row, and the status scan that stops at the first status-4 row.
        List<SelfInspectionRiskAssessmentReportInfo> everylist = listAll.stream().sorted(Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getUpdateDate).reversed()).collect(Collectors.toList());
        SelfInspectionRiskAssessmentReportInfo firstReportInfo = everylist.get(0);
        if (firstReportInfo.getSelfReportId() != null && !firstReportInfo.getSelfReportId().equals(firstReportInfo.getSelfReportOldId())) {
            vo.setJudgeHasUpdate(true);
        }
        if (firstReportInfo.getExposureReportId() != null && !firstReportInfo.getExposureReportId().equals(firstReportInfo.getExposureReportOldId())) {
            vo.setRiskHasUpdate(true);
        }
        List<Byte> statusList = new ArrayList<>();
        SelfInspectionRiskAssessmentReportInfo reportInfo = everylist.stream().filter(s -> {
            statusList.add(s.getStatus());
            return Byte.valueOf((byte) 4).equals(s.getStatus());
        }).findFirst().orElse(null);
        if (reportInfo != null) {
            vo.setEvaluateId(reportInfo.getId());
            if (reportInfo.getRiskClassify() != null) {
                vo.setGradeLevel(reportInfo.getRiskClassify().intValue());
            }
            vo.setEvaluateUpdateDate(reportInfo.getUpdateDate());
        }
        if (statusList.contains((byte) 2)) {
            vo.setEvaluateCheckState( 0);
        } else if (statusList.contains((byte) 3)) {
            vo.setEvaluateCheckState( -1);  //驳回
        } else if (statusList.contains((byte) 4)) {
            vo.setEvaluateCheckState( 1);
        }
        return vo;
    }

    @Override
    public List<SelfReportCollectVo> getSelfReportInfoCollectVoListByRangTimeAndCid(Date beginDate, Date endDate, Long cid) {
        // Latest report for the single company. The method returns null rather than an empty list
        // when there is none.
        List<SelfInspectionRiskAssessmentReportInfo> reportInfos = listDataV314EveryCidLatestForSuperviseByDateRange(beginDate, endDate, Arrays.asList(cid));
        if(reportInfos == null || reportInfos.size() <= 0){
            return null;
        }
        List<Long> riskIds = new ArrayList<>();
        List<Long> selfIds = new ArrayList<>();
        List<SelfReportCollectVo> reportCollectVos = reportInfos.stream().map(s -> {
            SelfReportCollectVo vo = new SelfReportCollectVo();
            vo.setCid(s.getCid());
            vo.setEvaluateId(s.getId());
            vo.setEvaluateCheckState(getClassifySuperviseStatus(s.getStatus()));
            vo.setEvaluateUpdateDate(s.getUpdateDate());

            vo.setSelfId(s.getSelfReportId());
            if(vo.getSelfId() != null){
                selfIds.add(vo.getSelfId());
            }

            vo.setRiskId(s.getExposureReportId());
            if(vo.getRiskId() != null){
                riskIds.add(vo.getRiskId());
            }

            // Here riskHasUpdate also requires a non-null old id, so a row that never recorded an
            // old evaluation is not flagged.
            if (s.getExposureReportId() != null && s.getExposureReportOldId() != null && !s.getExposureReportId().equals(s.getExposureReportOldId())) {
                vo.setRiskHasUpdate(true);
            }
            return vo;
        }).collect(Collectors.toList());

        // Linked evaluations and judgements are fetched in two batch calls instead of one call per
        // report.
        Map<Long, RiskExposeEvaluate> riskExposeEvaluateMap = riskExposeEvaluateService.queryByIds(riskIds);
        Map<Long, CompanyHsePreventionControlSelfJudge> selfJudgeMap = companyHsePreventionControlSelfJudgeService.queryByIds(selfIds);

        List<SelfReportCollectVo> finalSelfReportCollectVo = new ArrayList<>();
        for(SelfReportCollectVo s : reportCollectVos){
            CompanyHsePreventionControlSelfJudge selfJudge = selfJudgeMap.get(s.getSelfId());
            if(selfJudge != null){
                //每次都获取最新的经评
                if (selfJudge.getJudgeLevel() != null) {
                    s.setJudgeLevel(selfJudge.getJudgeLevel().intValue());
                }
                s.setJudgeUpdateDate(selfJudge.getUpdateDate());
                s.setJudgeCheckState(getClassifySuperviseStatus(selfJudge.getStatus()));
            }
            // A report is kept only when its self-judgement exists with a status other than 1 and
            // its evaluation exists with a report status other than 1; all others are left out of
            // the result.
            if(selfJudge != null &&  selfJudge.getStatus() != null &&  selfJudge.getStatus() != 1){
                RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateMap.get(s.getRiskId());
                if (riskExposeEvaluate != null) {
                    if(riskExposeEvaluate.getDataUpdateDate() != null){
                        //每次都获取最新的暴露评估
                        s.setRiskUpdateDate(Date.from(riskExposeEvaluate.getDataUpdateDate().atZone(ZoneId.systemDefault()).toInstant()));
                    }
                    s.setRiskLevel(riskExposeEvaluate.getRiskLevel());
                    if(riskExposeEvaluate.getReportStatus() != null){
                        s.setRiskCheckState(getClassifySuperviseStatus(riskExposeEvaluate.getReportStatus().byteValue()));
                    }
                }
                if(riskExposeEvaluate != null && riskExposeEvaluate.getReportStatus() != null && riskExposeEvaluate.getReportStatus() != 1){
                    //只存已经提过的暴露评估
                    if (s.getJudgeLevel() != null && s.getRiskLevel() != null) {
                        // The grade level is derived from the self-judgement's judge level and the
                        // evaluation's risk level, so both must be present.
                        HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(s.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(s.getRiskLevel()));
                        s.setGradeLevel(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
                    }
                    finalSelfReportCollectVo.add(s);
                }
            }
        }
        return finalSelfReportCollectVo;
    }

    /**
     * 该方法目前大部分逻辑与 getSelfReportInfoCollectVoListByRangTimeAndCid 一致，只是不需要判断是否提过暴露评估，同样进行获取
     * @param beginDate
     * @param endDate
     * @param cids
     * @return
     */
    @Override
    public List<SelfReportCollectVo> getSelfReportInfoCollectVoListHasJudgeByRangTimeAndCid(Date beginDate, Date endDate, List<Long> cids) {
        // Merges three sources per company into one SelfReportCollectVo: the latest
        // self-judgement, the latest exposure evaluation in a window, and the latest report, whose
        // own linked records then overwrite the first two. A company present in any source gets a
        // row.
        try {
            List<CompanyHsePreventionControlSelfJudge> selfJudges = companyHsePreventionControlSelfJudgeService.listDataV314EveryCidLatestForSuperviseByDateRange(null,null,cids);
            // The evaluation window starts on 1 January three years before the current year and
            // ends one day after now, so it covers the three previous calendar years plus the
            // current one.
            int year = DateUtils.getThisYear() - 3;
            LocalDate of = LocalDate.of(year, 1, 1);
            Date end = DateUtils.addDay(new Date(),1);

            List<RiskExposeEvaluate> riskExposeEvaluateList = riskExposeEvaluateService.listRiskEvaluateLasted(DateUtil.getDate(of.atStartOfDay()), end, cids);
            List<SelfInspectionRiskAssessmentReportInfo> reportInfos = listDataV314EveryCidLatestForSuperviseByDateRange(null, null, cids);
            List<CompanyGradeV3> lastCheckedReportGradeLevelList = this.dao.listLastCheckedReportGradeLevelInfo(cids);

            Map<Long, CompanyHsePreventionControlSelfJudge> selfJudgeMapTemp = new HashMap<>();
            if (CollectionUtils.isNotEmpty(selfJudges)) {
                // Collectors.toMap throws IllegalStateException on a duplicate key, so each of
                // these lists must hold distinct ids, or distinct cids for the grade list.
                selfJudgeMapTemp = selfJudges.stream().collect(Collectors.toMap(CompanyHsePreventionControlSelfJudge::getId, s -> s));
            }
            Map<Long, RiskExposeEvaluate> riskInfoMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(riskExposeEvaluateList)) {
                riskInfoMap = riskExposeEvaluateList.stream().collect(Collectors.toMap(RiskExposeEvaluate::getId, s -> s));
            }

            Map<Long, CompanyGradeV3> lastCheckedReportGradeLevelMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(lastCheckedReportGradeLevelList)) {
                lastCheckedReportGradeLevelMap = lastCheckedReportGradeLevelList.stream().collect(Collectors.toMap(CompanyGradeV3::getCid, s -> s));
            }

            //一个map 把所有数据都塞进去
            Map<Long, SelfReportCollectVo> reportCollectVoMap = new HashMap<>();
            // Self-judgements are applied first, evaluations second and reports last.
            // computeIfAbsent keeps a single vo per company across all three passes.
            if (CollectionUtils.isNotEmpty(selfJudges)) {
                selfJudges.forEach(s -> {
                    SelfReportCollectVo vo = reportCollectVoMap.computeIfAbsent(s.getCid(), v -> new SelfReportCollectVo(s.getCid()));
                    vo.setSelfId(s.getId());
                    if (s.getJudgeLevel() != null) {
                        vo.setJudgeLevel(s.getJudgeLevel().intValue());
                    }

                    if (s.getUpdateDate() != null) {
                        vo.setJudgeUpdateDate(s.getUpdateDate());
                    }

                    if (s.getStatus() != null) {
                        vo.setJudgeCheckState(getClassifySuperviseStatus(s.getStatus()));
                    }

                    if (s.getRealLevel() != null) {
                        vo.setRealJudgelevel(s.getRealLevel().intValue());
                    }

                });
            }

            if (CollectionUtils.isNotEmpty(riskExposeEvaluateList)) {
                riskExposeEvaluateList.forEach(s -> {
                    SelfReportCollectVo vo = reportCollectVoMap.computeIfAbsent(s.getCid(), v -> new SelfReportCollectVo(s.getCid()));
                    vo.setRiskId(s.getId());
                    if (s.getRiskLevel() != null) {
                        vo.setRiskLevel(s.getRiskLevel());
                    }

                    if (s.getDataUpdateDate() != null) {
                        vo.setRiskUpdateDate(Date.from(s.getDataUpdateDate().atZone(ZoneId.systemDefault()).toInstant()));
                    }

                    if (s.getReportStatus() != null) {
                        vo.setRiskCheckState(getClassifySuperviseStatus(s.getReportStatus().byteValue()));
                    }

                });
            }

            if (CollectionUtils.isNotEmpty(reportInfos)) {
                //这个是要查询的id结果
                List<Long> riskIdSet = new ArrayList();
                List<Long> selfIdSet = new ArrayList();

                for (SelfInspectionRiskAssessmentReportInfo reportInfo : reportInfos) {
                    //更新后的selfId
                    Long selfReportId = reportInfo.getSelfReportId();
                    // Ids already loaded in the first two passes are not fetched again; only
                    // report links pointing at other records go into the batch lookups.
                    Long riskId = reportInfo.getExposureReportId();

                    //要更新数据的id
                    if (!selfJudgeMapTemp.containsKey(selfReportId)) {
                        selfIdSet.add(selfReportId);
                    }

                    if (!riskInfoMap.containsKey(riskId)) {
                        riskIdSet.add(riskId);
                    }

                    SelfReportCollectVo vo = reportCollectVoMap.computeIfAbsent(reportInfo.getCid(), v -> new SelfReportCollectVo(reportInfo.getCid()));
                    vo.setEvaluateId(reportInfo.getId());
                    vo.setEvaluateCheckState(getClassifySuperviseStatus(reportInfo.getStatus()));
                    vo.setEvaluateUpdateDate(reportInfo.getUpdateDate());

                    if (reportInfo.getExposureReportId() != null && reportInfo.getExposureReportOldId() != null && !reportInfo.getExposureReportId().equals(reportInfo.getExposureReportOldId())) {
                        vo.setRiskHasUpdate(true);
                    }

                    //增加报告类型，进行筛选
                    if (reportInfo.getReportFromYear() != null) {
                        // evaluateType copies reportFromYear, for which this class uses 1 for
                        // yearly reports and 2 for change reports.
                        vo.setEvaluateType(reportInfo.getReportFromYear().intValue());
                    }
                    //增加报告重新提交的理由
                    vo.setEvaluateChangeReason(reportInfo.getChangeReason());
                }

                final Map<Long, RiskExposeEvaluate> riskExposeEvaluateMap = riskExposeEvaluateService.queryByIds(riskIdSet);
                final Map<Long, CompanyHsePreventionControlSelfJudge> selfJudgeMap = companyHsePreventionControlSelfJudgeService.queryByIds(selfIdSet);

                for (SelfInspectionRiskAssessmentReportInfo reportInfo : reportInfos) {
                    //更新后的selfId
                    Long selfReportId = reportInfo.getSelfReportId();
                    Long riskId = reportInfo.getExposureReportId();

                    SelfReportCollectVo vo = reportCollectVoMap.computeIfAbsent(reportInfo.getCid(), v -> new SelfReportCollectVo(reportInfo.getCid()));

                    // A report linked to a record outside the per-company latest sets overwrites
                    // the risk and judge fields written in the first two passes, so the report's
                    // own links win.
                    if (riskExposeEvaluateMap.containsKey(riskId)) {
                        RiskExposeEvaluate newRisk = riskExposeEvaluateMap.get(riskId);
                        //每次都获取最新的暴露评估
                        vo.setRiskId(newRisk.getId());
                        if (newRisk.getRiskLevel() != null) {
                            vo.setRiskLevel(newRisk.getRiskLevel());
                        }

                        if (newRisk.getDataUpdateDate() != null) {
                            vo.setRiskUpdateDate(Date.from(newRisk.getDataUpdateDate().atZone(ZoneId.systemDefault()).toInstant()));
                        }

                        if (newRisk.getReportStatus() != null) {
                            vo.setRiskCheckState(getClassifySuperviseStatus(newRisk.getReportStatus().byteValue()));
                        }
                    }

                    if (selfJudgeMap.containsKey(selfReportId)) {
                        CompanyHsePreventionControlSelfJudge newJudge = selfJudgeMap.get(selfReportId);
                        //每次都获取最新的经评
                        vo.setSelfId(newJudge.getId());
                        if (newJudge.getJudgeLevel() != null) {
                            vo.setJudgeLevel(newJudge.getJudgeLevel().intValue());
                        }

                        if (newJudge.getUpdateDate() != null) {
                            vo.setJudgeUpdateDate(newJudge.getUpdateDate());
                        }

                        if (newJudge.getStatus() != null) {
                            vo.setJudgeCheckState(getClassifySuperviseStatus(newJudge.getStatus()));
                        }

                        if (newJudge.getRealLevel() != null) {
                            vo.setRealJudgelevel(newJudge.getRealLevel().intValue());
                        }
                    }
                }
            }

            // Grade levels are set on the same vo objects held in the map, so the list rebuilt
            // from the map values for the return sees them.
            List<SelfReportCollectVo> selfReportCollectVos = new ArrayList<>(reportCollectVoMap.values());
            for (SelfReportCollectVo vo : selfReportCollectVos) {
                // The current grade comes from the merged judge and risk levels; the last checked
                // grade comes from the grade row stored for the company.
                if (vo.getJudgeLevel() != null && vo.getRiskLevel() != null) {
                    HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(vo.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(vo.getRiskLevel()));
                    vo.setGradeLevel(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
                }
                CompanyGradeV3 lastCheckedLevelInfo = lastCheckedReportGradeLevelMap.get(vo.getCid());
                if (lastCheckedLevelInfo != null) {
                    HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(lastCheckedLevelInfo.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(lastCheckedLevelInfo.getRiskLevel()));
                    vo.setLastCheckedGradeLevel(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
                }
            }

            return new ArrayList<>(reportCollectVoMap.values());
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * 根据报告状态返回给行政监管
     *
     * @param status
     * @return
     */
    private Integer getClassifySuperviseStatus(Byte status) {
        // Maps a report status to the supervisor code: 2 gives 0, 3 or 10 gives -1, 4 gives 1, and
        // every other value, including null and 1, gives null.
        if (Byte.valueOf("2").equals(status)) {
            return 0;    //已提交且没审核
        } else if (Byte.valueOf("3").equals(status) || Byte.valueOf("10").equals(status)) {
            return -1;   //已上报且被驳回
        } else if (Byte.valueOf("4").equals(status)) {
            return 1;     //提交且上报
        }
        return null;
    }

    @Transactional(readOnly = false)
    @Override
    public void synCompanyReportInfo(SelfInspectionRiskAssessmentReportInfo info) {
        // Copies the non-null fields of info onto every valid draft (status 1) report of the
        // company in one update. Submitted and approved reports are left untouched, and a null
        // info or cid does nothing.
        if (info != null && info.getCid() != null) {
            Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
            example.createCriteria().andEqualTo("cid", info.getCid()).andEqualTo("isValid", true).andEqualTo("status", 1);
            dao.updateByExampleSelective(info, example);
        }
    }

    @Transactional(readOnly = false)
    @Override
    public SelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(SelfInspectionRiskAssessmentReportInfo reportInfo, Long cid, Long loginStaffId) {
        // The user-entered change fields are captured first because reportInfo is then replaced by
        // the stored row the change is based on.
        SelfInspectionRiskAssessmentReportInfo changeReportInfo = new SelfInspectionRiskAssessmentReportInfo();
        changeReportInfo.setChangeReason(reportInfo.getChangeReason());
        changeReportInfo.setReasonDetail(reportInfo.getReasonDetail());
        changeReportInfo.setPhoneNumber(reportInfo.getPhoneNumber());  //重新评估联系人
        changeReportInfo.setSelfStaffName(reportInfo.getSelfStaffName());

        reportInfo = this.getById(reportInfo.getId());
        changeReportInfo.setCid(cid);
        // The change report is dated to the current year, whatever the year of the report it
        // changes.
        changeReportInfo.setYear((long) LocalDate.now().getYear());
        changeReportInfo.setReportFromYear((byte) 2);
        changeReportInfo.setStatus((byte) 1);
        changeReportInfo.setDataSource((byte) 1);
        changeReportInfo.setSelfTime(new Date());
        changeReportInfo.setIsValid(true);
        // changeFromId links the new change report to the report it was raised from. Reads of a
        // change report without an exposure link use it to inherit that report's link.
        changeReportInfo.setChangeFromId(reportInfo.getId());
        CompanyBaseInfoModel cim = companyProvideByHSEService.getCompanyById(cid);

        changeReportInfo.setCompanyName(cim.getName());
        changeReportInfo.setRegisterAddDetail(cim.getRegisterAddress());
        changeReportInfo.setLocationAddDetail(cim.getWorkAddress());
        changeReportInfo.setCompanyScale(StringUtils.isNumber(cim.getScale()) ? Long.valueOf(cim.getScale()) : null);
        changeReportInfo.setIndustryClassification(cim.getIndustryCategory());
        changeReportInfo.setEconomicType(cim.getRegisterType());
        changeReportInfo.setContactNumber(cim.getLegalTel());
        changeReportInfo.setLocationAddAreaId(cim.getAreaDetailId());

        CompanyReportInfo companyReportInfo=companyReportInfoService.getCompanyReportInfoByCid(cid); //单位安全生产管理机构信息
        if(companyReportInfo != null){
            changeReportInfo.setManageOrg(companyReportInfo.getManageOrg());
            changeReportInfo.setManageMajorStaffCount(companyReportInfo.getManageMajorStaffCount());
            changeReportInfo.setManagePluralityStaffCount(companyReportInfo.getManagePluralityStaffCount());
            changeReportInfo.setStaffCount(companyReportInfo.getStaffCount());
            changeReportInfo.setHarmStaffCount(companyReportInfo.getHarmStaffCount());
            changeReportInfo.setDiseaseOnWorkStaffCount(companyReportInfo.getDiseaseOnWorkStaffCount());
            CompanyDeclareInfo companyDeclareInfo =declareBaseService.getCompanyDeclareInfo(cid);
            changeReportInfo.setDiseaseStaffCount(companyDeclareInfo != null && companyDeclareInfo.getOccupationalDiseasesNum() != null ? companyDeclareInfo.getOccupationalDiseasesNum().longValue():0L);
            changeReportInfo.setCheckGoWorkStaffCount(companyReportInfo.getCheckGoWorkStaffCount());
            changeReportInfo.setCheckGoWorkStaffRealCount(companyReportInfo.getCheckGoWorkStaffRealCount());
            changeReportInfo.setCheckOnWorkStaffCount(companyReportInfo.getCheckOnWorkStaffCount());
            changeReportInfo.setCheckOnWorkStaffRealCount(companyReportInfo.getCheckOnWorkStaffRealCount());
            changeReportInfo.setCheckLeaveWorkStaffCount(companyReportInfo.getCheckLeaveWorkStaffCount());
            changeReportInfo.setCheckLeaveWorkStaffRealCount(companyReportInfo.getCheckLeaveWorkStaffRealCount());
        }

        // A change reason containing 1 keeps the previous exposure link as the old id and links
        // the newest evaluation needing a report. Without 1, the previous link becomes both the
        // current and the old id.
        if (StringUtils.isNotEmpty(changeReportInfo.getChangeReason()) && changeReportInfo.getChangeReason().contains("1")) {
            changeReportInfo.setExposureReportOldId(reportInfo.getExposureReportId());
            RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(cid);
            if (riskExposeEvaluate != null) {
                changeReportInfo.setExposureReportId(riskExposeEvaluate.getId());
            }
        } else {
            changeReportInfo.setExposureReportId(reportInfo.getExposureReportId());
            changeReportInfo.setExposureReportOldId(reportInfo.getExposureReportId());
        }
        // A reason containing 2 leaves the self-judgement link empty and keeps only the old id;
        // otherwise the link carries over unchanged. A reason containing both 1 and 2 refreshes
        // both links.
        if (StringUtils.isNotEmpty(changeReportInfo.getChangeReason()) && changeReportInfo.getChangeReason().contains("2")) {
            changeReportInfo.setSelfReportOldId(reportInfo.getSelfReportId());
        } else {
            changeReportInfo.setSelfReportId(reportInfo.getSelfReportId());
            changeReportInfo.setSelfReportOldId(reportInfo.getSelfReportId());
        }
        // add persists the change report with the caller as creator under company cid.
        add(changeReportInfo, loginStaffId, cid);
        return changeReportInfo;
    }

    /**
     * 审核上报报告
     * @param reportInfo
     * @param loginUserId
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public int examineAndVerifySelfReportById(SelfInspectionRiskAssessmentReportInfo reportInfo, Long loginUserId) {
        // A null report, id or status, and the non-review statuses 1 and 2, return 0 with nothing
        // written. Other statuses, such as 3 and 4, are applied and return 1.
        if(reportInfo == null || reportInfo.getId() == null || reportInfo.getStatus() == null || reportInfo.getStatus() == 1 || reportInfo.getStatus() == 2){
            return 0;
        }
        // Only id, status and the back reasons are set on the update object, so the review writes
        // those fields and nothing else the caller put on reportInfo.
        SelfInspectionRiskAssessmentReportInfo updateReportInfo = new SelfInspectionRiskAssessmentReportInfo();
        updateReportInfo.setId(reportInfo.getId());
        updateReportInfo.setStatus(reportInfo.getStatus());
        updateReportInfo.setBackReason(reportInfo.getBackReason());
        updateReportInfo.setBackReasonDetail(reportInfo.getBackReasonDetail());
        this.update(updateReportInfo, loginUserId);

        //状态为3时，把这个报告的信息复制一条新数据，原数据与副本互相关联
        if(reportInfo.getStatus() != null && reportInfo.getStatus() == 3){
            // Status 3 (rejected) splits the report: the original keeps its id and the review
            // result, and a copy with a new id is linked to it in both directions.
            // saveSelfReportSubmit swaps them back when the copy is resubmitted with status 2.
            SelfInspectionRiskAssessmentReportInfo info = this.getById(reportInfo.getId());
            SelfInspectionRiskAssessmentReportInfo copy = new SelfInspectionRiskAssessmentReportInfo();
            // The copy takes every property except id, then gets a fresh id from idworker and new
            // audit fields; cidYear is cleared on the copy.
            BeanUtils.copyProperties(info, copy, "id");
            copy.setId(idworker.nextId());
            copy.setSourceId(info.getId());
            copy.setTableFlag((byte) 1);
            copy.setChangeFromId(info.getChangeFromId());
            copy.setCidYear(null);
            copy.setCreateBy(loginUserId);
            copy.setCreateDate(new Date());
            copy.setUpdateBy(loginUserId);
            copy.setUpdateDate(new Date());

            // Example: original 10 gets sourceId 20 and tableFlag 0, with changeFromId cleared.
            // Copy 20 gets sourceId 10, tableFlag 1 and the original's changeFromId.
            info.setSourceId(copy.getId());
            info.setTableFlag((byte) 0);
            info.setChangeFromId(null);
            // The original is updated before the copy is inserted, both in this transaction.
            this.updateByPrimaryKey(info, loginUserId);
            this.add(copy);
        }
        return 1;
    }

    @Override
    public List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdAndSelfIdByCid(Long loginStaffCompanyId) {
        Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
        // Returns the company's valid reports that link both an exposure evaluation and a
        // self-judgement, in database order.
        example.createCriteria().andIsNotNull("exposureReportId").andIsNotNull("selfReportId").andEqualTo("cid", loginStaffCompanyId).andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    @Override
    public List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdAndChangeTypeByCidAndSelfId(Long cid, Long selfId) {
        // A null selfId returns null rather than an empty list; the next method does the same.
        if (selfId != null) {
            Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
            // The locate condition is raw SQL that matches a change_reason containing the
            // character 2, like the contains checks elsewhere; results are ordered newest created
            // first.
            example.createCriteria().andEqualTo("selfReportId", selfId).andEqualTo("cid", cid).andEqualTo("reportFromYear", 2).andCondition("locate('2',change_reason)>0").andEqualTo("isValid", true);
            example.orderBy("createDate").desc();
            return dao.selectByExample(example);
        }
        return null;
    }

    @Override
    public List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdByCidAndSelfId(Long cid, Long selfId) {
        // Same as the previous query without the change-report and reason filters: every valid
        // report of the company linked to this self-judgement, newest created first.
        if (selfId != null) {
            Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
            example.createCriteria()
                    .andEqualTo("selfReportId", selfId)
                    .andEqualTo("cid", cid)
                    .andEqualTo("isValid", true);
            example.orderBy("createDate").desc();
            return dao.selectByExample(example);
        }
        return null;
    }

    private List<SelfInspectionRiskAssessmentReportInfo> getAllDataByRangeTime(Date beginDate, Date endDate, Long cid) {
        Example example = new Example(SelfInspectionRiskAssessmentReportInfo.class);
        // andBetween includes both ends of the update date range.
        example.createCriteria().andBetween("updateDate", beginDate, endDate).andEqualTo("cid", cid).andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    @Override
    public List<SelfInspectionRiskAssessmentReportV314Vo> getAllHistoryReportInfo() {
        // Each history row gets its classify derived from its judge and risk levels; rows missing
        // either keep the values from the query.
        List<SelfInspectionRiskAssessmentReportV314Vo> reportList = dao.getAllHistoryReportInfo();
        reportList.forEach(item -> {
            if (item.getJudgeLevel() != null && item.getRiskLevel() != null) {
                HazardsRiskClassifyEnum riskClassifyEnum = HazardsRiskClassifyEnum.getThisEnumByJudgeLevelAndRiskLevel(JudgeResultLevelEnum.getThisEnumByCode(item.getJudgeLevel()), HazardsExposureRiskLevelEnum.getThisEnumByCode(item.getRiskLevel()));
                item.setRiskClassify(riskClassifyEnum == null ? null : riskClassifyEnum.getCode());
                item.setRiskClassifyName(riskClassifyEnum == null ? null : riskClassifyEnum.getName());
            }
        });
        return reportList;
    }


    @Override
    public RiskExposeEvaluate mergerAdiationAndWandaRisk(Long searchCid) {

       // The formatter is local to this call, so SimpleDateFormat's lack of thread safety does not
       // come into play.
       SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       String startTime = dateFormat.format(new Date());
       logger.info("合并定时任务开始时间 ： " + startTime);

        // riskExposeEvaluate is declared outside the loop, so a company whose branch assigns
        // nothing keeps the previous company's value. The method returns whatever was assigned
        // last.
        RiskExposeEvaluate riskExposeEvaluate =null;
        // Companies come from getFangSheCompany for the given searchCid; null entries are skipped.
        List<Long> cidList = dao.getFangSheCompany(searchCid);

        for(Long cid : cidList){
            if (cid == null) {
                continue;
            }

            // The evaluation is picked by the same status rules as pageRiskExposeEvaluateVo, but
            // without the change-report inheritance branches.
            List<SelfInspectionRiskAssessmentReportInfo> lastNewReportList = listDataV314EveryCidLatestForSuperviseByDateRange(null,null,Arrays.asList(cid));
            if(CollectionUtils.isNotEmpty(lastNewReportList)) {
                SelfInspectionRiskAssessmentReportInfo reportInfo = lastNewReportList.get(0);
                if (Objects.equals(reportInfo.getStatus(), (byte) 1)) {
                    if((
                            Byte.valueOf("2").equals(reportInfo.getReportFromYear())
                                    && StringUtils.isNotEmpty(reportInfo.getChangeReason())
                                    && reportInfo.getChangeReason().contains("1"))
                            ||
                            Byte.valueOf("1").equals(reportInfo.getReportFromYear())){
                        riskExposeEvaluate = riskExposeEvaluateService.getLatestNeedReportEv(reportInfo.getCid());
                    }
                } else if (Objects.equals(reportInfo.getStatus(), (byte) 2) || Objects.equals(reportInfo.getStatus(), (byte) 3)) {
                   int  i= 0;
                } else {
                    riskExposeEvaluate = riskExposeEvaluateService.getLatestEv(cid, null, 2);
                }
            }else {
                riskExposeEvaluate = riskExposeEvaluateService.getLatestEv(cid, null, 2);
            }
        }

        String endTime = dateFormat.format(new Date());
        logger.info("合并定时任务结束时间 ： " + endTime);
        return riskExposeEvaluate;
    }

    @Override
    public List<RiskExposeEvaluate> listLastRiskExposeEvaluate(List<Long> cids) {
         // A null or empty cid list returns null without querying.
         if(CollectionUtils.isEmpty(cids)){
             return null;
         }else {
             return dao.listLastRiskExposeEvaluate(cids);
         }
    }

}
