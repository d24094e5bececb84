/*
 * Runs the new-company onboarding guide: it records each company's step progress, checks the
 * finished-report flags, and, once the guide is complete, links the company to a TsProjectSimple
 * project or creates one, filled from the guide's project and hazard-evaluation data. The link and
 * unlink methods move data between a placeholder project (WAIT_RELATED) and an existing project
 * (RELATED), and they sync the lite archive after saving. It also builds summary and to-do
 * figures; the to-do figures come from two parallel tasks on a shared thread pool that meet at a
 * latch. A batch job turns guide companies into normal companies when they have a guide project
 * and declaration rows under the same company name. Transactions are declared on the class, remote
 * services arrive through DubboReference, and local services and mappers arrive through the
 * Lombok-generated constructor.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.NewCompanyMergeTsVo;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleDataSourceEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleRelatedEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleRemarkEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideFinishedReportMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideOrgShowMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideProgressMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideFinishedReport;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOrgShow;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.LackStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyExceptionProgressGuideVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideSummaryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveInfoVo;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * 新建企业进度表Service实现类
 *
 */
@Slf4j
@RequiredArgsConstructor
@DubboService
@Transactional
public class NewCompanyGuideProgressImpl extends BaseServiceImpl<NewCompanyGuideProgressMapper, NewCompanyGuideProgress>
        implements INewCompanyGuideProgressService {

    /**
     * Supplies the per-company project record (name, code, approval and completion times) that
     * every TsProjectSimple built here is filled from.
     */
    private final INewCompanyGuideThreeWhilstInfoService threeWhilstInfoService;

    /**
     * Supplies the hazard-evaluation rows that are grouped by step (Step2, Step3, Step4) and
     * merged into the project's evaluation slots.
     */
    private final INewCompanyGuideOccupationalHazardInfoService hazardInfoService;

    /**
     * Remote project service used for lookups, saves and the guide-project queries, which mark a
     * company as already linked.
     */
    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    @DubboReference
    private IWandaDeclareService wandaDeclareService;

    private final INewCompanyGuideInfoService companyGuideInfoService;

    private final NewCompanyGuideOrgShowMapper orgShowMapper;

    @DubboReference
    private ILiteArchiveService liteArchiveService;

    private final INewCompanyGuideLackMaterialService newCompanyGuideLackMaterialService;

    private final NewCompanyGuideFinishedReportMapper finishedReportMapper;

    /**
     * Shared executor that runs the two parallel counting tasks in getTodoWork.
     */
    @Resource
    private ThreadPoolExecutor poolTaskExecutor;

    /**
     * Works out the next step from the current one, inserts its progress row or rows, and moves
     * the guide's stored step forward, returning the new step to the caller.
     */
    @Override
    @Transactional
    public Byte addNextProgress(Long cid, Long staffId, Byte step) {
        // Read before the insert; only its step field is used, to decide whether the stored step
        // must move forward.
        NewCompanyGuideInfo guideInfo = companyGuideInfoService.getByCid(cid);
        // The step sequence belongs to StepEnum; this method never checks whether a row for
        // nextStep already exists.
        byte nextStep = StepEnum.getNextStep(step);
        // 第5步同时添加5、5.1、5.2三个节点
        if (StepEnum.Step5.getKey().equals(nextStep)) {
            // Step5 is saved as three rows (5, 5.1 and 5.2) so that getByStep can later fold the
            // 5.1 and 5.2 tip flags into the Step5 row.
            List<Byte> list = Arrays.asList(StepEnum.Step5.getKey(), StepEnum.Step5_1.getKey(), StepEnum.Step5_2.getKey());
            dao.addProgressBatch(list, cid, staffId);
        } else {
            dao.addNextProgress(nextStep, cid, staffId);
        }
        // The stored step only ever grows: if the guide is at step 4 and nextStep is 3, nothing is
        // updated; if the stored step is null or 2, it becomes 3.
        if (Objects.isNull(guideInfo.getStep()) || guideInfo.getStep() < nextStep) {
            companyGuideInfoService.updateStep(cid, nextStep);
        }

        return nextStep;
    }

    /**
     * A null cid returns before the DAO is touched; finishGuide calls this last, after the project
     * link and the progress advance.
     */
    @Transactional
    public void autoConvert2To1AfterFinishGuide(Long cid, Long staffId) {
        if (cid == null) {
            return;
        }
        dao.autoConvert2To1AfterFinishGuide(cid, staffId);
    }

    /**
     * Passes straight through to the mapper's query for the highest recorded step of the company.
     */
    @Override
    public Byte getMaxStep(Long cid) {
        return dao.getMaxStep(cid);
    }

    /**
     * Builds the company's guide project or updates an existing one from the guide data, then
     * saves it and syncs the archive; any error from the save or the sync becomes one
     * RuntimeException.
     */
    @Override
    @Transactional
    public void autoRelatedTsProject(Long cid, Long tsProjectId) {

        NewCompanyGuideThreeWhilstInfo threeWhilstInfo = threeWhilstInfoService.getThreeWhilstInfoByCid(cid);
        List<NewCompanyGuideOccupationalHazardInfo> hazardInfoList = hazardInfoService.getListByCid(cid);
        // The hazard rows are grouped by their step byte so that mergeTsBaseInfo can pick the
        // Step2, Step3 and Step4 groups straight from the map.
        Map<Byte, List<NewCompanyGuideOccupationalHazardInfo>> hazardInfoMap = hazardInfoList.stream()
                .collect(Collectors.groupingBy(NewCompanyGuideOccupationalHazardInfo::getStep));

        // A missing project record or an empty hazard list only logs and returns, so finishGuide
        // goes on to advance progress with no project linked.
        if (Objects.isNull(threeWhilstInfo) || CollectionUtils.isEmpty(hazardInfoList)) {
            log.error("匹配三同时失败：数据源为空。。。。。");
            return;
        }
        // Any guide project returned here means the company already has one, so the method refuses
        // rather than create a second.
        List<TsProjectSimple> newGuideProjectList = tsProjectSimpleService.getNewGuideProjectList(Collections.singletonList(cid), true);
        if (!CollectionUtils.isEmpty(newGuideProjectList)) {
            throw new RuntimeException("已关联过三同时项目了，请检查数据");
        }

        // tsProjectId picks an existing project to link; when no row matches (for example a null
        // or unknown id), a placeholder is built from the guide data.
        TsProjectSimple tsProjectSimple = tsProjectSimpleService.getById(tsProjectId);
        // 未找到指定项目时新建新建企业三同时项目
        if (Objects.isNull(tsProjectSimple)) {
            tsProjectSimple = new TsProjectSimple();
            tsProjectSimple.setProjectCode(threeWhilstInfo.getProjectCode());
            tsProjectSimple.setDataSource(TsProjectSimpleDataSourceEnum.NEW_COMPANY_GUIDE.getCode());
            // 新建企业项目是待关联状态
            tsProjectSimple.setNewCompanyGuideRelated(TsProjectSimpleRelatedEnum.WAIT_RELATED.getCode());
            tsProjectSimple.setProjectName(threeWhilstInfo.getProjectName());
            tsProjectSimple.setProjectTime(threeWhilstInfo.getProjectApprovalTime());
            tsProjectSimple.setRemark(TsProjectSimpleRemarkEnum.NEW_COMPANY_GUIDE.getName());
            // 新建企业项目是不用审核状态
            tsProjectSimple.setStatus(TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());
        } else {
            // An existing project is marked RELATED and reset to DRAFT, while a new placeholder
            // stays WAIT_RELATED with no review needed.
            tsProjectSimple.setNewCompanyGuideRelated(TsProjectSimpleRelatedEnum.RELATED.getCode());
            tsProjectSimple.setStatus(TsProjectSimpleStatusEnum.DRAFT.getCode());
        }
        // The merge runs on either branch, so an existing project has its evaluation slots
        // overwritten with the guide data.
        mergeTsBaseInfo(cid, threeWhilstInfo, hazardInfoMap, tsProjectSimple);

        try {
            // The returned object replaces the local one before the archive sync, so the sync sees
            // the saved project as the service returns it.
            tsProjectSimple = tsProjectSimpleService.saveOrUpdateTsProject(tsProjectSimple, 0L, cid);
            liteArchiveService.syncTsProjectArchive(tsProjectSimple);
        } catch (Exception e) {
            // Only the exception message is logged; the RuntimeException that follows carries a
            // fixed text and not the cause.
            log.error("三同时同步新建企业数据失败，cid:{},{}", cid, e.getMessage());
            throw new RuntimeException("三同时同步新建企业数据失败！");
        }

    }

    /**
     * Moves the guide data from the WAIT_RELATED placeholder into the chosen existing project and
     * retires the placeholder; it requires that no RELATED guide project exists yet.
     */
    @Override
    @Transactional
    public void manualRelatedTsProject(Long cid, Long tsProjectId) {
        // With an empty list, the company has no guide project at all, so there is nothing to
        // move.
        List<TsProjectSimple> newGuideProjectList = tsProjectSimpleService.getNewGuideProjectList(Collections.singletonList(cid), true);
        if (CollectionUtils.isEmpty(newGuideProjectList)) {
            throw new RuntimeException("未找到新建企业三同时数据，请检查数据");
        }

        // A RELATED entry means the link was already made, and a second link is refused.
        TsProjectSimple relatedTs = newGuideProjectList.stream().filter(t -> t.getNewCompanyGuideRelated().equals(TsProjectSimpleRelatedEnum.RELATED.getCode())).findFirst().orElse(null);
        if (Objects.nonNull(relatedTs)) {
            throw new RuntimeException("新建企业三同时数据已有关联，请检查数据");
        }

        // The placeholder is the data source; its absence stops the method before the target
        // project is loaded.
        TsProjectSimple noRelatedTs = newGuideProjectList.stream().filter(t -> t.getNewCompanyGuideRelated().equals(TsProjectSimpleRelatedEnum.WAIT_RELATED.getCode())).findFirst().orElse(null);
        if (Objects.isNull(noRelatedTs)) {
            throw new RuntimeException("没用待关联的新建企业三同时数据，请检查数据");
        }

        // The target must exist; unlike autoRelatedTsProject, no placeholder is created when it is
        // missing.
        TsProjectSimple tsProjectSimple = tsProjectSimpleService.getById(tsProjectId);
        if (Objects.isNull(tsProjectSimple)) {
            throw new RuntimeException("tsProjectId不存在，请检查数据");
        }

        //复制待关联数据到已存在的三同时项目中
        BeanUtil.copyProperties(noRelatedTs, tsProjectSimple, "id", "cid", "projectName", "projectTime", "projectCode", "dataSource", "remark");
        // The copy above brings over the placeholder's NO_NEED_AUDITED status and WAIT_RELATED
        // marker, so both are overwritten here to DRAFT and RELATED.
        tsProjectSimple.setStatus(TsProjectSimpleStatusEnum.DRAFT.getCode());
        tsProjectSimple.setNewCompanyGuideRelated(TsProjectSimpleRelatedEnum.RELATED.getCode());
        //新建企业的三同时项目已关联，置为无效
        noRelatedTs.setIsValid(false);

        // 已存在的三同时项目更新
        tsProjectSimpleService.update(tsProjectSimple);

        // The placeholder is saved as invalid after the target is updated, and
        // cancelRelatedTsProject looks for it later to make it valid again.
        tsProjectSimpleService.updateByPrimaryKey(noRelatedTs, 0L);
        // Only the linked project is synced to the archive; the retired placeholder is not.
        liteArchiveService.syncTsProjectArchive(tsProjectSimple);
    }

    /**
     * Undoes a link: it clears the guide data from the linked project and restores or rebuilds the
     * WAIT_RELATED placeholder, failing on a missing link, a mismatched id, an audited project or
     * an equal project code.
     */
    @Override
    public void cancelRelatedTsProject(Long cid, Long tsProjectId) throws Exception {
        // Passes null here instead of true, and the placeholder found below is set valid again,
        // because manualRelatedTsProject marked it invalid.
        List<TsProjectSimple> newGuideProjectList = tsProjectSimpleService.getNewGuideProjectList(Collections.singletonList(cid), null);
        if (CollectionUtils.isEmpty(newGuideProjectList)) {
            throw new RuntimeException("未找到新建企业三同时数据，请检查数据");
        }

        TsProjectSimple relatedTs = newGuideProjectList.stream().filter(t -> t.getNewCompanyGuideRelated().equals(TsProjectSimpleRelatedEnum.RELATED.getCode())).findFirst().orElse(null);
        if (Objects.isNull(relatedTs)) {
            throw new RuntimeException("新建企业三同时数据没有关联，请检查数据");
        }
        // The caller must name the project that is actually linked; any other id is refused before
        // anything changes.
        if (!relatedTs.getId().equals(tsProjectId)) {
            throw new RuntimeException("新建企业三同时数据关联的三同时与传参不匹配，请检查数据");
        }
        // 已关联过审核通过了，没法操作
        if (TsProjectSimpleStatusEnum.AUDITED.getCode().equals(relatedTs.getStatus())) {
            throw new RuntimeException("审核通过的三同时不能取消关联");
        }

        TsProjectSimple noRelatedTs = newGuideProjectList.stream().filter(t -> t.getNewCompanyGuideRelated().equals(TsProjectSimpleRelatedEnum.WAIT_RELATED.getCode())).findFirst().orElse(null);
        // With no placeholder left, one is rebuilt from the current guide data in the same way
        // autoRelatedTsProject builds it; empty source data logs and returns with nothing changed.
        if (Objects.isNull(noRelatedTs)) {
            NewCompanyGuideThreeWhilstInfo threeWhilstInfo = threeWhilstInfoService.getThreeWhilstInfoByCid(cid);
            List<NewCompanyGuideOccupationalHazardInfo> hazardInfoList = hazardInfoService.getListByCid(cid);
            Map<Byte, List<NewCompanyGuideOccupationalHazardInfo>> hazardInfoMap = hazardInfoList.stream()
                    .collect(Collectors.groupingBy(NewCompanyGuideOccupationalHazardInfo::getStep));

            if (Objects.isNull(threeWhilstInfo) || CollectionUtils.isEmpty(hazardInfoList)) {
                log.error("匹配三同时失败：数据源为空。。。。。");
                return;
            }

            noRelatedTs = new TsProjectSimple();
            noRelatedTs.setProjectCode(threeWhilstInfo.getProjectCode());
            noRelatedTs.setDataSource(TsProjectSimpleDataSourceEnum.NEW_COMPANY_GUIDE.getCode());
            // 新建企业项目是待关联状态
            noRelatedTs.setNewCompanyGuideRelated(TsProjectSimpleRelatedEnum.WAIT_RELATED.getCode());
            noRelatedTs.setProjectName(threeWhilstInfo.getProjectName());
            noRelatedTs.setProjectTime(threeWhilstInfo.getProjectApprovalTime());
            noRelatedTs.setRemark(TsProjectSimpleRemarkEnum.NEW_COMPANY_GUIDE.getName());
            // 新建企业项目是不用审核状态
            noRelatedTs.setStatus(TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());

            mergeTsBaseInfo(cid, threeWhilstInfo, hazardInfoMap, noRelatedTs);
        } else {
            //将已失效的三同时项目改为可用
            noRelatedTs.setIsValid(true);
        }

        // 项目代码一致的三同时不能取消关联
        if (noRelatedTs.getProjectCode().equalsIgnoreCase(relatedTs.getProjectCode())) {
            throw new RuntimeException("项目代码匹配的三同时不能取消关联");
        }
        //将关联的三同时数据解绑
        BeanUtil.copyProperties(new TsProjectSimple(), relatedTs, "id", "cid", "projectName", "projectTime", "projectCode", "dataSource", "remark");
        relatedTs.setStatus(TsProjectSimpleStatusEnum.DRAFT.getCode());
        relatedTs.setIsValid(true);

        // 新建企业的三同时数据
        tsProjectSimpleService.saveOrUpdateTsProject(noRelatedTs, 0L, cid);
        liteArchiveService.syncTsProjectArchive(noRelatedTs);

        tsProjectSimpleService.updateByPrimaryKey(relatedTs, 0L);
    }

    /**
     * Fills the project's cid, finish time and three evaluation stages from the guide data: Step2
     * is feasibility, Step3 is design and Step4 is control. The required hazard row of a stage
     * fills slot 1 and the non-required row fills slot 2. When a row is missing, an empty object
     * stands in, so its fields become null and its evidence id becomes an empty string.
     */
    private void mergeTsBaseInfo(Long cid, NewCompanyGuideThreeWhilstInfo threeWhilstInfo, Map<Byte, List<NewCompanyGuideOccupationalHazardInfo>> hazardInfoMap, TsProjectSimple tsProjectSimple) {
        // 三同时项目对应的企业cid
        tsProjectSimple.setCid(cid);
        // 项目完成时间
        tsProjectSimple.setProjectFinishTime(threeWhilstInfo.getCompleteTime());

        // All lack-material records of the company (null second argument); the feasibility, design
        // and control states below are each derived from this one list.
        List<LackMaterialVo> lackMaterialVoList = newCompanyGuideLackMaterialService.listData(cid, null);
        // 可研阶段（必填项）
        List<NewCompanyGuideOccupationalHazardInfo> newCompanyGuideOccupationalHazardInfos = hazardInfoMap.get(StepEnum.Step2.getKey());
        // findFirst means that only the first required row of the stage is used if several exist.
        NewCompanyGuideOccupationalHazardInfo preEvaluation = newCompanyGuideOccupationalHazardInfos.stream()
                .filter(NewCompanyGuideOccupationalHazardInfo::getRequired).findFirst().orElse(new NewCompanyGuideOccupationalHazardInfo());
        // 机构id
        tsProjectSimple.setHarmEvalOrgId1(preEvaluation.getOrgId());
        // 机构名称
        tsProjectSimple.setHarmEvalOrgName1(preEvaluation.getOrgName());
        // 可研  三同时验证材料
        tsProjectSimple.setEvalEvidenceId1(preEvaluation.getEvaluateReportFileId() != null ? preEvaluation.getEvaluateReportFileId().toString() : "");
        // 可研 完成时间
        tsProjectSimple.setHarmEvalFinishTime1(preEvaluation.getCompleteTime());
        // 可研状态
        boolean isLackYp = lackMaterialVoList.stream().anyMatch(l -> l.getLackType().equals(LackTypeEnum.YP.getKey()) && l.getStatus().equals(LackStatusEnum.PASS.getKey()));
        if (isLackYp) {
            // 待办理
            tsProjectSimple.setEvalState(TsProjectSimpleStateEnum.NOT_START.getCode());
        } else {
            // 已完成
            tsProjectSimple.setEvalState(TsProjectSimpleStateEnum.FINISH.getCode());

        }

        // 可研阶段（非必填项）
        preEvaluation = newCompanyGuideOccupationalHazardInfos.stream()
                .filter(s -> !s.getRequired()).findFirst().orElse(new NewCompanyGuideOccupationalHazardInfo());
        // 机构id
        tsProjectSimple.setHarmEvalOrgId2(preEvaluation.getOrgId());
        // 机构名称
        tsProjectSimple.setHarmEvalOrgName2(preEvaluation.getOrgName());
        // 可研  三同时验证材料
        tsProjectSimple.setEvalEvidenceId2(preEvaluation.getEvaluateReportFileId() != null ? preEvaluation.getEvaluateReportFileId().toString() : "");
        // 可研 完成时间
        tsProjectSimple.setHarmEvalFinishTime2(preEvaluation.getCompleteTime());
        // 设计
        newCompanyGuideOccupationalHazardInfos = hazardInfoMap.get(StepEnum.Step3.getKey());
        // Design has only one slot, so a non-required Step3 row is not used.
        NewCompanyGuideOccupationalHazardInfo design = newCompanyGuideOccupationalHazardInfos.stream()
                .filter(NewCompanyGuideOccupationalHazardInfo::getRequired).findFirst().orElse(new NewCompanyGuideOccupationalHazardInfo());
        // 机构id
        tsProjectSimple.setDesignOrgId(design.getOrgId());
        // 机构名称
        tsProjectSimple.setDesignOrgName(design.getOrgName());
        // 设计  三同时验证材料
        tsProjectSimple.setDesignEvidenceId(design.getEvaluateReportFileId() != null ? design.getEvaluateReportFileId().toString() : "");
        // 设计 完成时间
        tsProjectSimple.setDesignFinishTime(design.getCompleteTime());
        // 设计状态
        boolean isLackDesign = lackMaterialVoList.stream().anyMatch(l -> l.getLackType().equals(LackTypeEnum.SJ.getKey()) && l.getStatus().equals(LackStatusEnum.PASS.getKey()));
        if (isLackDesign) {
            // 待办理
            tsProjectSimple.setDesignState(TsProjectSimpleStateEnum.NOT_START.getCode());
        } else {
            // 已完成
            tsProjectSimple.setDesignState(TsProjectSimpleStateEnum.FINISH.getCode());

        }

        // 控制
        newCompanyGuideOccupationalHazardInfos = hazardInfoMap.get(StepEnum.Step4.getKey());
        NewCompanyGuideOccupationalHazardInfo control = newCompanyGuideOccupationalHazardInfos.stream()
                .filter(NewCompanyGuideOccupationalHazardInfo::getRequired).findFirst().orElse(new NewCompanyGuideOccupationalHazardInfo());
        // 机构id
        tsProjectSimple.setConEvalOrgId1(control.getOrgId());
        // 机构名称
        tsProjectSimple.setConEvalOrgName1(control.getOrgName());
        // 控制  三同时验证材料
        if (control.getEvaluateReportFileId() != null) {
            tsProjectSimple.setControlEvidenceId1(control.getEvaluateReportFileId().toString());
        }
        // 控制 完成时间
        tsProjectSimple.setConFinishTime1(control.getCompleteTime());
        // 控制状态
        boolean isLackKp = lackMaterialVoList.stream().anyMatch(l -> l.getLackType().equals(LackTypeEnum.KP.getKey()) && l.getStatus().equals(LackStatusEnum.PASS.getKey()));
        if (isLackKp) {
            // 待办理
            tsProjectSimple.setControlState(TsProjectSimpleStateEnum.NOT_START.getCode());
        } else {
            // 已完成
            tsProjectSimple.setControlState(TsProjectSimpleStateEnum.FINISH.getCode());

        }

        // 风险类型
        tsProjectSimple.setRiskType(convertRiskType(control.getOccType()));

        // 控制（非必填项）
        control = newCompanyGuideOccupationalHazardInfos.stream()
                .filter(s -> !s.getRequired()).findFirst().orElse(new NewCompanyGuideOccupationalHazardInfo());
        // 机构id
        tsProjectSimple.setConEvalOrgId2(control.getOrgId());
        // 机构名称
        tsProjectSimple.setConEvalOrgName2(control.getOrgName());
        // 控制  三同时验证材料
        tsProjectSimple.setControlEvidenceId2(control.getEvaluateReportFileId() != null ? control.getEvaluateReportFileId().toString() : "");
        // 控制 完成时间
        tsProjectSimple.setConFinishTime2(control.getCompleteTime());
    }

    // 职业病危害类型转换为三同时风险类型：1转为2，3转为1，其余为空
    private Byte convertRiskType(Byte occType) {
        // The int constants returned below are boxed to Byte; for example, an occType of 3 gives 1
        // and an occType of 2 gives null.
        if (occType == null) {
            return null;
        }
        if (occType == 1) {
            return 2;
        }
        if (occType == 3) {
            return 1;
        }
        return null;
    }

    /**
     * Returns the warning list from verifyItem; only when it is empty does it link the project,
     * advance progress past Step5 and run the 2-to-1 conversion, in that order.
     */
    @Override
    public List<String> finishGuide(Long cid, Long staffId, Long tsProjectId) {
        List<String> warningList = verifyItem(cid);

        // An empty list means every finished-report flag passed.
        boolean isFinished = warningList.size() == 0 ? true : false;
        if (isFinished) {
            // These calls are made directly on this instance, so an exception from the project
            // link stops the progress advance and the conversion that follow.
            autoRelatedTsProject(cid, tsProjectId);
            addNextProgress(cid, staffId, StepEnum.Step5.getKey());
            autoConvert2To1AfterFinishGuide(cid, staffId);
        }
        return warningList;
    }

    @Override
    public List<String> verifyItem(Long cid) {
        // Only valid report rows of the company count, and only the first row returned is
        // inspected.
        Example e = new Example(NewCompanyGuideFinishedReport.class);
        e.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("cid", cid);
        List<NewCompanyGuideFinishedReport> finishedReportList = finishedReportMapper.selectByExample(e);
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(finishedReportList)) {
            // No report row gives a single generic retry message instead of stage messages.
            result.add("数据有误，请重试。");
        }
        if (finishedReportList != null && finishedReportList.size() > 0) {
            NewCompanyGuideFinishedReport report = finishedReportList.get(0);
            // Each stage flag is unboxed and adds its own message when false; for example, with
            // the company and design flags false, the result is two messages and finishGuide does
            // nothing.
            if (!report.getCompanyFinished()) {
                result.add("“基础信息完善”阶段信息未完善");
            }
            if (!report.getThreeWhilstFinished()) {
                result.add("“三同时”信息未完善");
            }
            if (!report.getPreEvaluateFinished()) {
                result.add("“可研阶段信息”阶段信息未完善");
            }
            if (!report.getDesignFinished()) {
                result.add("“设计阶段信息”阶段信息未完善");
            }
            if (!report.getContrEvaluateFinished()) {
                result.add("“试运行阶段信息”阶段信息未完善");
            }
        }
        return result;
    }

    /**
     * Builds the summary from the company's project record, its first valid guide project and its
     * risk items.
     */
    @Override
    public NewCompanyGuideSummaryVo summaryInfo(Long cid) {
        NewCompanyGuideThreeWhilstInfo threeWhilstInfo = threeWhilstInfoService.getThreeWhilstInfoByCid(cid);
        List<TsProjectSimple> newGuideProjectList = tsProjectSimpleService.getNewGuideProjectList(Collections.singletonList(cid), true);

        TsProjectSimple tsProjectSimple = new TsProjectSimple();
        // 取第一条三同时项目
        if (!CollectionUtils.isEmpty(newGuideProjectList)) {
            // Only the first guide project is shown; with none, an empty object stands in, so tsId
            // is null.
            tsProjectSimple = newGuideProjectList.get(0);
        }

        NewCompanyGuideSummaryVo summaryVo = new NewCompanyGuideSummaryVo();
        // 企业id
        summaryVo.setCid(cid);
        // 项目id
        summaryVo.setTsId(tsProjectSimple.getId());
        // 项目名称
        summaryVo.setProjectName(Objects.nonNull(threeWhilstInfo) ? threeWhilstInfo.getProjectName() : null);
        // 入库完成
        summaryVo.setIsCompleted(TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(tsProjectSimple.getStatus()));

        // 风险管控项
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);
        // Fixed search status value, also used by getTodoWork for the same data source.
        search.setSearchStatus((byte) 7);
        // The data-source value is narrowed to int to match the risk-list service's parameter.
        List<RiskListItemDataVo> riskListData = reformItemBasicService.getRiskListData(search, ReformDataSourceEnum.XJQY.getValue().intValue());
        summaryVo.setReformItemBasicList(riskListData);
        return summaryVo;
    }

    /**
     * Fills one result object from two tasks on the thread pool and waits on a latch of 2 before
     * returning it.
     */
    public NewCompanyGuideTodoListVo getTodoWork(Long areaId, Byte areaLevel) {

        NewCompanyGuideTodoListVo vo = new NewCompanyGuideTodoListVo();
        //两个线程并行统计
        CountDownLatch latch = new CountDownLatch(2);

        //线程1
        poolTaskExecutor.execute(() -> {
            // Counts the not-sent and not-confirmed companies for the area and copies both figures
            // into the shared result.
            try {
                NewCompanyGuideTodoListVo todo = dao.countNoSendAndNoConfirmedCompanyNum(areaId, areaLevel);
                vo.setUnConfirmedCompanyNum(todo.getUnConfirmedCompanyNum());
                vo.setNoSendCompanyNum(todo.getNoSendCompanyNum());
            } finally {
                // Counting down in finally lets await return even when a task throws; an exception
                // inside a task is not passed to the caller, and that task's fields stay unset.
                latch.countDown();
            }
        });

        //线程2
        poolTaskExecutor.execute(() -> {
            try {
                SearchParam searchVo = new SearchParam();
                searchVo.setAreaId(areaId);
                searchVo.setLevel(areaLevel);
                searchVo.setDataSource(ReformDataSourceEnum.XJQY.getValue());
                // Type 0 and status 7 are fixed filter values passed to the risk-count service.
                searchVo.setType((byte) 0);
                searchVo.setStatus((byte) 7);
                // 按类型统计风险数
                Map<Byte, Integer> map = reformItemBasicNewService.getRiskCountList(searchVo).stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toMap(RiskResolveInfoVo::getType, RiskResolveInfoVo::getCountNum));

                // A type with no count row defaults to 0; for example, a result holding only a
                // TRAIN count of 4 gives train 4, protection 0 and warning signs 0.
                vo.setTrainRiskNum(map.getOrDefault(ReformGenerationSourceEnum.TRAIN.getValue(), 0));
                vo.setProtectRiskNum(map.getOrDefault(ReformGenerationSourceEnum.PROTECTION.getValue(), 0));
                vo.setWarningSignsRiskNum(map.getOrDefault(ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), 0));
                // The area id is only set by this task, so it stays null if this task fails.
                vo.setAreaId(areaId);
            } finally {
                latch.countDown();
            }
        });

        // 等待所有线程完成
        try {
            // Blocks until both tasks have counted down.
            latch.await();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and the result is returned with whatever the
            // tasks had filled in so far.
            Thread.currentThread().interrupt(); // 重新设置中断状态
        }

        return vo;
    }

    /**
     * Returns the progress row of a step (for Step5, the 5, 5.1 and 5.2 rows merged into one)
     * along with the count of third-party organisations shown for the area.
     */
    @Override
    public NewCompanyGuideProgress getByStep(Long cid, Long areaId, Byte step) {
        // With no matching rows, this empty object is returned, carrying only orgNum.
        NewCompanyGuideProgress progress = new NewCompanyGuideProgress();
        Example example = new Example(NewCompanyGuideProgress.class);
        Example.Criteria criteria = example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", true);
        // Step5 widens the query to its sub-steps, matching the three rows that addNextProgress
        // inserts together.
        if (Objects.equals(StepEnum.Step5.getKey(), step)) {
            criteria.andIn("step", Arrays.asList(StepEnum.Step5.getKey(), StepEnum.Step5_1.getKey(), StepEnum.Step5_2.getKey()));
        } else {
            criteria.andEqualTo("step", step);
        }
        List<NewCompanyGuideProgress> progressList = dao.selectByExample(example);
        if (progressList != null && progressList.size() > 0) {
            if (progressList.size() == 1) {
                // A single row is returned as it is, including a Step5 row whose sub-step rows are
                // missing.
                progress = progressList.get(0);

            } else {
                // 取出 5的数据，同时查询出 5.1和5.2的 是否显示 tips
                progress = progressList.stream()
                        .filter(e -> StepEnum.Step5.getKey().byteValue() == e.getStep().byteValue())
                        .collect(Collectors.toList()).get(0);
                // The isShowTips flag of each sub-step moves onto the Step5 row: 5.1 fills
                // isShowShengBao and 5.2 fills isShowFenLei.
                for (NewCompanyGuideProgress guideProgress : progressList) {
                    if (StepEnum.Step5_1.getKey().byteValue() == guideProgress.getStep().byteValue()) {
                        progress.setIsShowShengBao(guideProgress.getIsShowTips());
                    }
                    if (StepEnum.Step5_2.getKey().byteValue() == guideProgress.getStep().byteValue()) {
                        progress.setIsShowFenLei(guideProgress.getIsShowTips());
                    }
                }
            }
        }
        // 统计该地区展示的第三方机构数（按机构id去重）
        Example orgExample = new Example(NewCompanyGuideOrgShow.class);
        orgExample.createCriteria()
                .andEqualTo("areaId", areaId)
                .andEqualTo("isShow", (byte) 1)
                .andEqualTo("isValid", true);
        // The organisation ids are deduplicated, so shown rows with ids 10, 10 and 12 give an
        // orgNum of 2.
        List<Long> distinctOrgIds = orgShowMapper.selectByExample(orgExample).stream()
                .map(NewCompanyGuideOrgShow::getThirdOrgId)
                .distinct()
                .collect(Collectors.toList());
        progress.setOrgNum(distinctOrgIds.size());
        return progress;
    }

    /**
     * Hides the tip for one step by a selective update, so only isShowTips, updateDate and
     * updateBy are written.
     */
    @Override
    @Transactional
    public void confirmTips(Long cid, Byte step, Long loginId) {
        Example example = new Example(NewCompanyGuideProgress.class);
        // Matches only the exact step given; unlike getByStep, Step5 does not widen to 5.1 and
        // 5.2, so those tips need their own calls.
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("step", step)
                .andEqualTo("isValid", true);
        NewCompanyGuideProgress guideProgress = new NewCompanyGuideProgress();
        guideProgress.setIsShowTips(false);
        guideProgress.setUpdateDate(new Date());
        guideProgress.setUpdateBy(loginId);
        dao.updateByExampleSelective(guideProgress, example);
    }

    @Override
    public NewCompanyExceptionProgressGuideVo exceptionProgressCount(NewCompanyExceptionProgressGuideVo param) {
        // The query parameters and the result share one VO type, and both are handled by the
        // mapper.
        return dao.exceptionProgressCount(param);
    }

    /**
     * Converts guide companies that have a guide project and name-matched declaration rows into
     * normal companies, and returns the cids it converted; an empty list means nothing changed.
     */
    @Override
    @Transactional
    public List<Long> convert2normalCompany(List<Long> cidList) {
        logger.info("转换为正常企业任务开始。。。。");
        long startTime = System.currentTimeMillis();
        List<Long> updateCidList = new ArrayList<>();
        List<WandaDeclare> updateDeclareList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("newCompanyGuide", true);
        // The newCompanyGuide flag is passed to the company provider with the given cids; the
        // check that follows depends on what it returns.
        List<CompanyBaseInfoModel> companyList = companyProvideService.getCompanyBaseInfoList(cidList, map);
        if (CollectionUtils.isEmpty(companyList)) {
            logger.info("暂无需要转换的企业。。。。");
            return Collections.emptyList();
        }
        // An empty or null input list is replaced by the distinct non-null ids of the returned
        // companies.
        if (CollectionUtils.isEmpty(cidList)) {
            cidList = companyList.stream().filter(c -> ObjectUtil.isNotNull(c.getId())).map(CompanyBaseInfoModel::getId).distinct().collect(Collectors.toList());
            if (CollectionUtils.isEmpty(cidList)) {
                return Collections.emptyList();
            }
        }

        // The cid list is narrowed by getStagebyCids for Step6, and only the narrowed cids are
        // used to fetch guide projects.
        cidList = companyGuideInfoService.getStagebyCids(cidList, StepEnum.Step6.getKey());
        List<TsProjectSimple> tsList = tsProjectSimpleService.getNewGuideProjectList(cidList, true);
        List<String> creditCodeList = companyList.stream().map(CompanyBaseInfoModel::getUnifiedSocialCc).collect(Collectors.toList());
        List<WandaDeclare> wandaDeclareList = wandaDeclareService.getListByCreditCodeList(creditCodeList);
        // Projects grouped by cid and declarations grouped by credit code let each company be
        // checked with map lookups.
        Map<Long, List<TsProjectSimple>> tsMap = tsList.stream().collect(Collectors.groupingBy(TsProjectSimple::getCid));
        Map<String, List<WandaDeclare>> declareMap = wandaDeclareList.stream().collect(Collectors.groupingBy(WandaDeclare::getCreditCode));
        for (CompanyBaseInfoModel company : companyList) {
            List<WandaDeclare> declareList = declareMap.get(company.getUnifiedSocialCc());
            if (CollectionUtil.isNotEmpty(declareList)) {
                // A declaration counts only when its non-empty employer name equals the company
                // name exactly.
                List<WandaDeclare> lastDeclareList = declareList.stream().filter(d -> StringUtils.isNotEmpty(d.getEmpName()) && d.getEmpName().equals(company.getName())).collect(Collectors.toList());
                // A company qualifies only with at least one guide project and one matching
                // declaration. For example, a company with a project and two declarations, one
                // with the same name, is converted with that one declaration, which receives its
                // cid.
                if (CollectionUtil.isNotEmpty(tsMap.get(company.getId())) && CollectionUtil.isNotEmpty(lastDeclareList)) {
                    updateCidList.add(company.getId());
                    lastDeclareList.forEach(d -> d.setCid(company.getId()));
                    updateDeclareList.addAll(lastDeclareList);
                }
            }
        }

        // When no company qualifies, nothing is written.
        if (CollectionUtils.isEmpty(updateCidList)) {
            return Collections.emptyList();
        }
        // 状态更新
        dao.updateNewGuideCompany2normal(updateCidList);
        // 进度表更新
        companyGuideInfoService.updateStep2completed(updateCidList);
        // 申报数据更新
        wandaDeclareService.updateCidBatch(updateDeclareList);
        // 等级分类更新
        Date date = new Date();
        dao.updateCompanyGradeReasonByCidList(updateCidList, CompanyGradeReasonEnum.DECLARATIONIMPORT.getValue(), date, null);
        // The elapsed time uses integer division, so 2500 ms is logged as 2 seconds.
        logger.error("转换为正常企业任务结束。。。。共转化{}家单位，耗时{}秒", updateCidList.size(), (System.currentTimeMillis() - startTime) / 1000);
        return updateCidList;
    }

    /**
     * 转正常企业
     *
     * @param cids
     */
    @Override
    @Transactional
    public void testConvert2normalCompany(String cids) {
        if (StringUtils.isEmpty(cids)) {
            return;
        }
        // Comma-separated ids, so "3,5" becomes [3, 5]; a blank or non-numeric part makes
        // Long.valueOf throw NumberFormatException.
        List<Long> cidList = Arrays.stream(cids.split(",")).map(Long::valueOf).collect(Collectors.toList());
        // 进度表更新
        companyGuideInfoService.updateStep2completed(cidList);
        // 状态更新
        dao.updateNewGuideCompany2normal(cidList);
    }

    @Override
    public List<NewCompanyMergeTsVo> matchingTsProjectList(Long cid) {
        // 查询该企业草稿或退回状态的三同时项目，并按项目代码标记匹配项
        NewCompanyGuideThreeWhilstInfo threeWhilstInfo = threeWhilstInfoService.getThreeWhilstInfoByCid(cid);
        // Without a project record or a project code, nothing can be matched and an empty list is
        // returned.
        if (Objects.isNull(threeWhilstInfo) || StringUtils.isEmpty(threeWhilstInfo.getProjectCode())) {
            return Collections.emptyList();
        }
        SearchParam param = new SearchParam();
        param.setCid(cid);
        // Only the company's DRAFT and BACK projects are offered as candidates.
        param.setStatusList(Arrays.asList(TsProjectSimpleStatusEnum.DRAFT.getCode(), TsProjectSimpleStatusEnum.BACK.getCode()));

        List<TsProjectSimple> list = tsProjectSimpleService.list(param);
        return list.stream().map(t -> {
            NewCompanyMergeTsVo vo = new NewCompanyMergeTsVo();
            vo.setTsProjectSimple(t);
            // Codes are compared ignoring case, so "ab12" matches "AB12"; a project that does not
            // match never has matched set.
            if (threeWhilstInfo.getProjectCode().equalsIgnoreCase(t.getProjectCode())) {
                vo.setMatched(true);
            }
            return vo;
        }).collect(Collectors.toList());
    }
}
