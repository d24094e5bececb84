/*
 * Maintains correlation rows that link a record in a source module to follow-up work in a
 * destination module, scoped by company, and moves those rows through their statuses. Source-side
 * calls (project stages, accident and reform completion, evaluations, uploads, harmful-factor
 * changes, plans) add pending rows, usually reusing an existing pending one found by
 * getOldCorrelation or skipping when a count finds a match. Destination-side calls then mark rows
 * draft when work starts, finished or complete when it ends, pending again when the destination
 * record is deleted, or ignored. A separate ignore table holds, per company and non-business
 * reminder type, the last time it was dismissed, and the has*IgnoreData checks compare that time
 * with a year or month window. All writes go through the inherited dao and add/update helpers
 * inside Spring transactions.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.sys.SysCoreWorkModuleCorrelationMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkTodolistIgnore;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkTodolistIgnoreService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @Description: 核心工作关联信息表
 */
@DubboService
@Transactional(readOnly = false)
public class SysCoreWorkModuleCorrelationServiceImpl extends
        BaseServiceImpl<SysCoreWorkModuleCorrelationMapper, SysCoreWorkModuleCorrelation>
        implements ISysCoreWorkModuleCorrelationService {
    @Autowired
    SysCoreWorkModuleCorrelationMapper sysCoreWorkModuleCorrelationMapper;
    /**
     * Area lookups supply the display name for area-sourced rows and let ignore report when an
     * area no longer exists or is no longer valid.
     */
    @Autowired
    private ICompanyAreaService areaService;
    /**
     * Work-role lookups serve the same purpose for post-sourced rows and also mark deleted posts
     * in the list returned by getListToRemind.
     */
    @Autowired
    private IWorkRoleInfoService workServcie;
    /**
     * Holds the ignore records that ignore writes and getIgnoreLastDateTime reads, looked up by
     * reminder type and company.
     */
    @Autowired
    private ISysCoreWorkTodolistIgnoreService ignoreService;
    /**
     * Remote Dubbo service, used only to read a check plan's creator and organisation ids when a
     * harmful-factor test row is added.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;
    /**
     * Used only to publish the HomeDataEvent in uploadedCheckByOrgan.
     */
    @Autowired
    private ApplicationContext ac;

    /**
     * Overload without a company filter, so the lookup spans every company that holds a pending
     * row with the same module pair and source id.
     */
    private SysCoreWorkModuleCorrelation getOldCorrelation(Byte desModule, Byte sourceModule,
                                                           Long surceBusinessId, Long loginStaffId, Byte stageSource) {
        return getOldCorrelation(desModule, sourceModule, surceBusinessId, loginStaffId, stageSource, null);
    }

    /**
     * Finds the pending (status none) row for a destination module, source module and source
     * business id, narrowed by stage and company only when those are given. Callers add a new row
     * when this returns null, so it is what keeps a source record to one pending row per
     * destination. When several match, all but the last in the result list are demoted to draft
     * and saved, and the last is returned: three matches leave the first two as draft and return
     * the third.
     */
    private SysCoreWorkModuleCorrelation getOldCorrelation(Byte desModule, Byte sourceModule,
                                                           Long surceBusinessId, Long loginStaffId, Byte stageSource, Long cid) {
        SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
        entity.setDesModule(desModule);
        entity.setSourceModule(sourceModule);
        entity.setStatus(StatusEnum.none.getValue());
        entity.setSurceBusinessId(surceBusinessId);

        if (stageSource != null) {
            entity.setStageSource(stageSource);
        }
        if (cid != null) {
            entity.setCid(cid);
        }

        // The status is fixed to none, so rows already started, finished or ignored never match,
        // and a new pending row can be added beside them.
        List<SysCoreWorkModuleCorrelation> oldEntityList = dao.select(entity);

        SysCoreWorkModuleCorrelation returnEnity = null;
        if (oldEntityList != null && !oldEntityList.isEmpty()) {
            // 未办理只该有一条数据
            if (oldEntityList.size() == 1) {
                return oldEntityList.get(0);
            }

            // 如果当前关联信息为多条，返回最后一条数据，其上的数据则改为草稿状态
            int len = oldEntityList.size();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    returnEnity = oldEntityList.get(i);
                } else {
                    oldEntityList.get(i).setStatus(StatusEnum.draff.getValue());
                    // Each demoted row is saved at once through the inherited update, with the
                    // caller recorded as modifier.
                    super.update(oldEntityList.get(i), loginStaffId);
                }
            }
            return returnEnity;
        }
        return null;

    }

    /**
     * Adds pending rows from three-simultaneity management to each destination module of the study
     * stage, tagged with the STUDY stage code. Because the stage is part of the lookup, one
     * project can hold separate pending rows for its study, run and finish stages. A blank
     * business name is rejected because it becomes the row's display name.
     */
    @Transactional(readOnly = false)
    public void threeSimultaneityProjectStudy(Long businessId, String businessName, Long loginStaffId, Long cid) {
        if (businessId == null || StringUtils.isEmpty(businessName) || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        // An existing pending row is left untouched, so its name is not refreshed; only missing
        // destination modules get a new row under the caller's company.
        for (CoreWorkEnum coreWork : CoreWorkEnum.getThreeSimultaneityProjectStudyRelationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.threeSimultaneityManagement.getValue(), businessId, loginStaffId,
                    TsProjectPhraseEnum.STUDY.getCode());

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setBusinessName(businessName);
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.threeSimultaneityManagement.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                entity.setStageSource(TsProjectPhraseEnum.STUDY.getCode());
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * Same as the study stage but for the run-stage module list, with rows tagged by the DEBUG
     * stage code so they stay apart from the study and finish rows of the same project.
     */
    @Transactional(readOnly = false)
    public void threeSimultaneityProjectRun(Long businessId, String businessName, Long loginStaffId, Long cid) {
        if (businessId == null || StringUtils.isEmpty(businessName) || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getThreeSimultaneityProjectRunRelationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.threeSimultaneityManagement.getValue(), businessId, loginStaffId,
                    TsProjectPhraseEnum.DEBUG.getCode());

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setBusinessName(businessName);
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.threeSimultaneityManagement.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                entity.setStageSource(TsProjectPhraseEnum.DEBUG.getCode());
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * Same pattern for the completion stage, using the FINISH stage code and its own destination
     * module list.
     */
    @Transactional(readOnly = false)
    public void threeSimultaneityComplete(Long businessId, String businessName, Long loginStaffId, Long cid) {
        if (businessId == null || StringUtils.isEmpty(businessName) || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getThreeSimultaneityCompleteRelationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.threeSimultaneityManagement.getValue(), businessId, loginStaffId,
                    TsProjectPhraseEnum.FINISH.getCode());

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setBusinessName(businessName);
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.threeSimultaneityManagement.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                entity.setStageSource(TsProjectPhraseEnum.FINISH.getCode());
                super.add(entity, loginStaffId, cid);
            }
        }

    }

    /**
     * Adds pending rows from accident management to every accident-related module for one report.
     * No name or stage is stored, and the lookup uses the overload without a company filter.
     */
    @Transactional(readOnly = false)
    @Override
    public void accidentReportComplete(Long businessId, Long loginStaffId, Long cid) {
        if (businessId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getAccidentRelationModel()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.accidentManement.getValue(), businessId, loginStaffId, null);

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.accidentManement.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * Handles deletion of a destination record: this company's rows pointing at that destination
     * module and business id are detached and made pending again, so the source record shows up
     * again as work still to do.
     */
    @Override
    @Transactional(readOnly = false)
    public void businessDelete(CoreWorkEnum coreWork, Long businessId, Long loginStaffId, Long cid) {
        if (businessId == null || coreWork == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        Example example = new Example(SysCoreWorkModuleCorrelation.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andEqualTo("desBusinessId", businessId)
                .andEqualTo("desModule", coreWork.getValue());
        List<SysCoreWorkModuleCorrelation> list = dao.selectByExample(example);
        // Every matching row is reset.
        for (SysCoreWorkModuleCorrelation entity : list) {
            // With the link cleared and status none, getOldCorrelation and getListToRemind treat
            // the row as pending again.
            entity.setDesBusinessId(null);
            entity.setStatus(StatusEnum.none.getValue());
            super.update(entity, loginStaffId);
        }
    }

    /**
     * Invalidates every valid row created from this source business id, whatever its module pair
     * or company, so the rows drop out of every query here that filters on isValid. Only the id is
     * checked; loginStaffId is passed on to update as the modifier.
     */
    @Override
    @Transactional(readOnly = false)
    public void soureBusinessDelete(Long businessId, Long loginStaffId) {
        if (businessId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        Example example = new Example(SysCoreWorkModuleCorrelation.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("surceBusinessId", businessId);
        List<SysCoreWorkModuleCorrelation> list = dao.selectByExample(example);
        for (SysCoreWorkModuleCorrelation entity : list) {
            // Soft delete: the row stays in the table with isValid false.
            entity.setIsValid(false);
            super.update(entity, loginStaffId);
        }
    }

    /**
     * Marks pending rows as started (draft) and links them to the new destination record. Rows are
     * chosen by source module; for a source module not listed in either branch, list stays null
     * and nothing changes.
     */
    @Override
    @Transactional(readOnly = false)
    public void businessStart(CoreWorkEnum coreWork, CoreWorkEnum sourceCoreWork, Long desBusinessId,
                              Long loginStaffId, Long cid, Long... sourceBusinessIds) {
        if (sourceCoreWork == null || coreWork == null || loginStaffId == null || cid == null
                || desBusinessId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
        List<SysCoreWorkModuleCorrelation> list = null;
        entity.setDesModule(coreWork.getValue());
        entity.setStatus(StatusEnum.none.getValue());
        entity.setIsValid(true);

        // Accident rows are matched on the module pair, company and pending status only, across all
        // source businesses.
        if (sourceCoreWork.getValue().equals(CoreWorkEnum.accidentManement.getValue())) {
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setCid(cid);
            list = dao.select(entity);
        }
        else if (sourceCoreWork.getValue().equals(CoreWorkEnum.threeSimultaneityManagement.getValue())
                || sourceCoreWork.getValue().equals(CoreWorkEnum.reformManagement.getValue())
                || sourceCoreWork.getValue().equals(CoreWorkEnum.companyWorkType.getValue())
                || sourceCoreWork.getValue().equals(CoreWorkEnum.companyArea.getValue())
                || sourceCoreWork.getValue().equals(CoreWorkEnum.harmfactorTest.getValue())) {
            // Listed source modules need at least one source id. The same probe is reused with
            // only surceBusinessId changed per id, and results are appended; cid is not set in
            // this branch, so matches are not limited to the caller's company. A repeated id adds
            // its rows twice, and they are then updated twice with the same values.
            if (sourceBusinessIds == null || sourceBusinessIds.length < 1) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }
            list = new ArrayList<>();
            for (Long id : sourceBusinessIds) {
                entity.setSurceBusinessId(id);
                list.addAll(dao.select(entity));
            }
        }

        // Nothing pending to link is not an error; the call returns quietly.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (SysCoreWorkModuleCorrelation r : list) {
            r.setDesBusinessId(desBusinessId);
            r.setStatus(StatusEnum.draff.getValue());
            // The draft status and desBusinessId are written together in one update by primary
            // key.
            super.updateByPrimaryKey(r, loginStaffId);
        }
    }

    /**
     * Marks rows finished and records the destination id. Each criteria group made by example.or()
     * is joined to the others with OR, so every source id adds its own group of source id,
     * destination module and validity.
     */
    @Override
    @Transactional(readOnly = false)
    public void businessComplete(CoreWorkEnum coreWork, CoreWorkEnum sourceCoreWork, Long desBusinessId,
                                 Long loginStaffId, Long cid, Long... sourceBusinessId) {
        if (sourceCoreWork == null || coreWork == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        Example example = new Example(SysCoreWorkModuleCorrelation.class);

        if (sourceCoreWork.getValue().equals(CoreWorkEnum.accidentManement.getValue())) {
            // Accident rows match on the module pair and validity alone, with no company, source
            // id or status condition, so this pair's rows of every company and every status are
            // finished.
            Example.Criteria criteria = example.or();
            criteria.andEqualTo("sourceModule", sourceCoreWork.getValue());
            criteria.andEqualTo("desModule", coreWork.getValue());
            criteria.andEqualTo("isValid", true);
        } else {
            // For ids 5 and 9 the query reads (surceBusinessId=5 and desModule=x and isValid) or
            // (surceBusinessId=9 and desModule=x and isValid); neither company nor source module
            // is constrained.
            if (sourceBusinessId == null || sourceBusinessId.length == 0) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }
            for (Long id : sourceBusinessId) {
                Example.Criteria criteria = example.or();
                criteria.andEqualTo("surceBusinessId", id);
                criteria.andEqualTo("desModule", coreWork.getValue());
                criteria.andEqualTo("isValid", true);
            }
        }

        // A query with no criteria group would have no condition at all, so the method returns
        // instead of running it.
        if (example.getOredCriteria().isEmpty()) {
            return;
        }

        List<SysCoreWorkModuleCorrelation> list = dao.selectByExample(example);
        for (SysCoreWorkModuleCorrelation entity : list) {
            entity.setStatus(StatusEnum.finished.getValue());
            // desBusinessId is not validated and is written as given.
            entity.setDesBusinessId(desBusinessId);
            super.updateByPrimaryKey(entity, loginStaffId);
        }

    }

    /**
     * Returns this company's valid pending rows for a module pair. Nothing is saved despite the
     * read-write transaction: for post-sourced rows whose work role exists but is no longer valid,
     * only the returned objects get a "(已删除)" suffix on their name. Rows whose work role cannot be
     * found keep their name.
     */
    @Override
    @Transactional(readOnly = false)
    public List<SysCoreWorkModuleCorrelation> getListToRemind(CoreWorkEnum sourceCoreWork,
                                                              CoreWorkEnum desCoreWork, Long cid) {
        if (sourceCoreWork == null || desCoreWork == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        SysCoreWorkModuleCorrelation record = new SysCoreWorkModuleCorrelation();
        record.setSourceModule(sourceCoreWork.getValue());
        record.setDesModule(desCoreWork.getValue());
        record.setStatus(StatusEnum.none.getValue());
        record.setIsValid(true);
        record.setCid(cid);

        List<SysCoreWorkModuleCorrelation> list = dao.select(record);
        // The source is compared by enum name here, while the rest of the class compares enum
        // values.
        if (CoreWorkEnum.harmfactorManagePost.name().equals(sourceCoreWork.name())
                && list != null && !list.isEmpty()) {
            for (SysCoreWorkModuleCorrelation correlation : list) {
                WorkRoleInfo workRoleInfo = workServcie.getById(correlation.getSurceBusinessId());
                if (workRoleInfo == null || workRoleInfo.getIsValid()) {
                    continue;
                }
                correlation.setBusinessName(correlation.getBusinessName() + "(已删除)");
            }
        }
        return list;
    }

    /**
     * Reform counterpart of accidentReportComplete: pending rows from reform management to each
     * reform-related module, with no name or stage and a lookup across companies.
     */
    @Override
    @Transactional(readOnly = false)
    public void reformComplete(Long businessId, Long loginStaffId, Long cid) {
        if (businessId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getReformRelationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.reformManagement.getValue(), businessId, loginStaffId, null);

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.reformManagement.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * When a post's harmful factors change, adds pending rows from post management to each related
     * module, keyed by the work id.
     */
    @Override
    @Transactional(readOnly = false)
    public void postHarmFactorChange(Long workId, Long loginStaffId, Long cid) {
        if (workId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getHarmfactorManagePostlationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.harmfactorManagePost.getValue(), workId, loginStaffId, null);
            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.harmfactorManagePost.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(workId);

                // The name is taken from the work role when the row is created; if the role is
                // missing the row is saved without a name, and existing rows keep their old name.
                WorkRoleInfo work = workServcie.getById(workId);
                if (work != null) {
                    entity.setBusinessName(work.getWorkName());
                }

                super.add(entity, loginStaffId, cid);
            }
        }

    }

    /**
     * Adds at most one pending row for three kinds of source: an area feeds area harmful-factor
     * management, a work type feeds post harmful-factor management, and a harmful-factor test
     * feeds the harmfactor module. Any other source module does nothing. Each branch counts
     * matching pending rows first, and businessName is part of that count, so the same source id
     * under a different name is not seen as a duplicate.
     */
    @Override
    @Transactional
    public void addHarmFactorManagerTodolistInfo(CoreWorkEnum sourceCoreWork, Long businessId, String businessName,
                                                 Long loginStaffId, Long cid) {
        if (sourceCoreWork == null || businessId == null || cid == null || businessName == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        if (CoreWorkEnum.companyArea.getValue().equals(sourceCoreWork.getValue())) {
            SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setSurceBusinessId(businessId);
            entity.setBusinessName(businessName);
            entity.setIsValid(true);
            entity.setCid(cid);
            entity.setDesModule(CoreWorkEnum.harmfactorManageArea.getValue());
            entity.setStatus(StatusEnum.none.getValue());
            int count = dao.selectCount(entity);
            if (count > 0) {
                return;
            }
            super.add(entity, loginStaffId, cid);
        }
        else if (CoreWorkEnum.companyWorkType.getValue().equals(sourceCoreWork.getValue())) {
            SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setSurceBusinessId(businessId);
            entity.setBusinessName(businessName);
            entity.setIsValid(true);
            entity.setCid(cid);
            entity.setDesModule(CoreWorkEnum.harmfactorManagePost.getValue());
            entity.setStatus(StatusEnum.none.getValue());
            int count = dao.selectCount(entity);
            if (count > 0) {
                return;
            }
            super.add(entity, loginStaffId, cid);
        }
        else if (CoreWorkEnum.harmfactorTest.getValue().equals(sourceCoreWork.getValue())) {

            // The check plan is fetched before the duplicate count, so the remote call is made
            // even when the row already exists.
            CheckPlan hcCheckPlan = checkPlanService.getById(businessId);
            SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setSurceBusinessId(businessId);
            entity.setBusinessName(businessName);
            entity.setIsValid(true);
            entity.setCid(cid);
            entity.setDesModule(CoreWorkEnum.harmfactor.getValue());
            entity.setStatus(StatusEnum.none.getValue());
            int count = dao.selectCount(entity);
            if (count > 0) {
                return;
            }
            if (hcCheckPlan != null) {
                // The plan's creator and organisation are copied onto the row; when no plan is
                // found, both stay unset.
                entity.setSourceCreatebyId(hcCheckPlan.getCreateBy());
                String orgIds = hcCheckPlan.getOrgIds();
                if (orgIds != null && orgIds.length() > 0) {
                    Long orgId = null;
                    // orgIds is a comma-separated list and only its first id is kept: "12,34"
                    // gives 12 and "12" gives 12. A non-numeric first part throws
                    // NumberFormatException.
                    if (orgIds.contains(",")) {
                        orgId = Long.parseLong(orgIds.split(",")[0]);
                    } else {
                        orgId = Long.parseLong(orgIds);
                    }
                    entity.setSourceOrgId(orgId);
                }
            }
            super.add(entity, loginStaffId, cid);
        }
    }

    /**
     * Area counterpart of postHarmFactorChange: one pending row per area-related module, named
     * after the area when it exists.
     */
    @Override
    @Transactional(readOnly = false)
    public void areaHarmFactorChange(Long areaId, Long loginStaffId, Long cid) {
        if (areaId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getHarmfactorManageArealationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.harmfactorManageArea.getValue(), areaId, loginStaffId, null);
            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.harmfactorManageArea.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(areaId);

                CompanyArea area = areaService.getById(areaId);
                if (area != null) {
                    entity.setBusinessName(area.getAreaName());
                }

                super.add(entity, loginStaffId, cid);
            }
        }

    }

    /**
     * When an evaluation finishes, adds pending rows from evaluate to each evaluation-related
     * module, storing the evaluation type in stageSource. The lookup passes no stage, so an
     * existing pending row for the same evaluation blocks a new one whatever its type. Only the
     * ids are validated; the work name may be null.
     */
    @Transactional(readOnly = false)
    public void finishEvaluate(Long evaluateId, String workName, Byte evaluteType, Long loginStaffId, Long cid) {
        if (evaluateId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getEvaluatelationModule()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.evaluate.getValue(), evaluateId, loginStaffId, null);

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.evaluate.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(evaluateId);
                entity.setBusinessName(workName);
                entity.setStageSource(evaluteType);
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * Dismisses reminders. With a type and no source module, it records a company-wide ignore time
     * for a non-business reminder type; otherwise it moves the matching correlation rows to the
     * ignore status. The response content starts empty and later carries a message for a deleted
     * post or area, or for nothing found.
     */
    @Override
    @Transactional(readOnly = false)
    public ResponseData<Boolean> ignore(TodlistInfoTypeEnum todolistType, CoreWorkEnum sourceCoreWork, CoreWorkEnum desCoreWork,
                                        Long sourceBusinessId, Long cid, Long loginStaffId, Byte sourceModule) {
        ResponseData<Boolean> data = new ResponseData<>();
        data.setContent("");

        // Only types in the non-business set are accepted. The record found by type and company
        // has its date set to now, or is created when absent, so repeated ignores only update the
        // date.
        if (todolistType != null && sourceCoreWork == null) {
            if (!TodlistInfoTypeEnum.isIgnoreNotBusiness(todolistType)) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }

            SysCoreWorkTodolistIgnore entity = ignoreService.getByInfoTypeAndCid(todolistType, cid);
            if (entity == null) {
                entity = new SysCoreWorkTodolistIgnore();
                entity.setInfoType(todolistType.getValue());
                entity.setCid(cid);
                entity.setIgnoreDate(new Date());
                ignoreService.add(entity, loginStaffId, cid);
            } else {
                entity.setIgnoreDate(new Date());
                ignoreService.updateByPrimaryKey(entity, loginStaffId);
            }
            data.setResult(true);
            return data;
        }


        if (sourceCoreWork == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        if (desCoreWork == null || cid == null || loginStaffId == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        List<SysCoreWorkModuleCorrelation> list = null;
        // Accident rows are ignored in bulk: all of this company's pending rows for the module
        // pair, whatever their source id.
        if (sourceCoreWork.getValue().equals(CoreWorkEnum.accidentManement.getValue())) {
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("sourceModule", sourceCoreWork.getValue())
                    .andEqualTo("desModule", desCoreWork.getValue())
                    .andEqualTo("status", StatusEnum.none.getValue());
            list = dao.selectByExample(example);
        }
        else if (sourceCoreWork.getValue().equals(CoreWorkEnum.threeSimultaneityManagement.getValue())) {
            if (sourceBusinessId == null) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            Example.Criteria criteria = example.createCriteria();
            // This branch filters on the sourceModule argument, not on sourceCoreWork's value, so
            // the caller must pass it. The stage is added only when the reminder type maps to a
            // three-simultaneity stage; otherwise rows of every stage of the project are ignored.
            criteria.andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("sourceModule", sourceModule)
                    .andEqualTo("desModule", desCoreWork.getValue())
                    .andEqualTo("surceBusinessId", sourceBusinessId);
            if (todolistType != null) {
                Byte stageSource = TodlistInfoTypeEnum.getThreeTimeStageByValue(todolistType.getValue());
                if (stageSource != null) {
                    criteria.andEqualTo("stageSource", stageSource);
                }
            }
            list = dao.selectByExample(example);
        }
        else if (CoreWorkEnum.harmfactorManagePost.getValue().equals(sourceCoreWork.getValue())
                || CoreWorkEnum.harmfactorManageArea.getValue().equals(sourceCoreWork.getValue())) {
            if (sourceBusinessId == null) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }

            if (CoreWorkEnum.harmfactorManagePost.getValue().equals(sourceCoreWork.getValue())) {
                WorkRoleInfo workRoleInfo = workServcie.getById(sourceBusinessId);
                // A missing or invalid post still has its rows ignored below; the message and true
                // result only tell the caller why.
                if (workRoleInfo == null || !workRoleInfo.getIsValid()) {
                    data.setContent("该岗位已删除");
                    data.setResult(true);
                }
            } else if (CoreWorkEnum.harmfactorManageArea.getValue().equals(sourceCoreWork.getValue())) {
                CompanyArea area = areaService.getById(sourceBusinessId);
                if (area == null || !area.getIsValid()) {
                    data.setContent("该区域已删除");
                    data.setResult(true);
                }
            }
            // Post and area rows match on source module, destination module and source id, with no
            // status condition.
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            example.createCriteria().andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("sourceModule", sourceCoreWork.getValue())
                    .andEqualTo("desModule", desCoreWork.getValue())
                    .andEqualTo("surceBusinessId", sourceBusinessId);
            list = dao.selectByExample(example);
        }
        else if (CoreWorkEnum.companyArea.getValue().equals(sourceCoreWork.getValue())
                || CoreWorkEnum.companyWorkType.getValue().equals(sourceCoreWork.getValue())
                || CoreWorkEnum.harmfactorTest.getValue().equals(sourceCoreWork.getValue())) {
            if (sourceBusinessId == null) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }

            if (CoreWorkEnum.companyWorkType.getValue().equals(sourceCoreWork.getValue())) {
                WorkRoleInfo workRoleInfo = workServcie.getById(sourceBusinessId);
                if (workRoleInfo == null || !workRoleInfo.getIsValid()) {
                    data.setContent("该岗位已删除");
                    data.setResult(true);
                }
            } else if (CoreWorkEnum.companyArea.getValue().equals(sourceCoreWork.getValue())) {
                CompanyArea area = areaService.getById(sourceBusinessId);
                if (area == null || !area.getIsValid()) {
                    data.setContent("该区域已删除");
                    data.setResult(true);
                }
            }

            // For area, work-type and test sources, desCoreWork does not filter directly: rows to
            // the harmfactor, area-management and post-management modules are ignored together,
            // and test-destination rows are included only when desCoreWork is harmfactorTest.
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            List<Byte> desModule = new ArrayList<>();
            desModule.add(CoreWorkEnum.harmfactor.getValue());
            desModule.add(CoreWorkEnum.harmfactorManageArea.getValue());
            desModule.add(CoreWorkEnum.harmfactorManagePost.getValue());
            if (CoreWorkEnum.harmfactorTest.getValue().equals(desCoreWork.getValue())) {
                desModule.add(CoreWorkEnum.harmfactorTest.getValue());
            }
            example.createCriteria().andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("sourceModule", sourceCoreWork.getValue())
                    .andIn("desModule", desModule)
                    .andEqualTo("surceBusinessId", sourceBusinessId);
            list = dao.selectByExample(example);
        }
        else if (sourceCoreWork.getValue().equals(CoreWorkEnum.evaluate.getValue())) {
            if (sourceBusinessId == null) {
                throw new HealthException(ErrorEnum.PARAMETER_ERROR);
            }
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("sourceModule", sourceCoreWork.getValue())
                    .andEqualTo("desModule", desCoreWork.getValue())
                    .andEqualTo("surceBusinessId", sourceBusinessId);
            list = dao.selectByExample(example);
        } else if (sourceCoreWork.getValue().equals(CoreWorkEnum.AllWork.getValue())) {
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("desModule", desCoreWork.getValue())
                    .andEqualTo("surceBusinessId", sourceBusinessId);
            list = dao.selectByExample(example);
        } else {
            // Any other source module falls back to matching the module pair and the source id,
            // which is not checked here either.
            Example example = new Example(SysCoreWorkModuleCorrelation.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("isValid", true).andEqualTo("cid", cid)
                    .andEqualTo("sourceModule", sourceCoreWork.getValue())
                    .andEqualTo("desModule", desCoreWork.getValue())
                    .andEqualTo("surceBusinessId", sourceBusinessId);
            list = dao.selectByExample(example);
        }
        // Matched rows lose their destination link and become ignored. Outside the accident branch
        // there is no status filter, so finished rows are ignored as well, and an empty list still
        // gives a true result.
        if (list != null) {
            for (SysCoreWorkModuleCorrelation r : list) {
                r.setDesBusinessId(null);
                r.setStatus(StatusEnum.ignore.getValue());
                super.updateByPrimaryKey(r, loginStaffId);
            }
            data.setResult(true);
        } else {
            data.setResult(false);
            data.setContent("未找到需要忽略的信息");
        }
        return data;
    }

    /**
     * Returns when the company last ignored a non-business reminder type, or null if it never did.
     * Business types are rejected with a parameter error, and this also applies when the call
     * comes from the has* checks.
     */
    public Date getIgnoreLastDateTime(TodlistInfoTypeEnum todolistType, Long cid) {
        if (todolistType == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        if (!TodlistInfoTypeEnum.isIgnoreNotBusiness(todolistType)) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        SysCoreWorkTodolistIgnore entity = ignoreService.getByInfoTypeAndCid(todolistType, cid);
        if (entity == null) {
            return null;
        }
        return entity.getIgnoreDate();
    }

    /**
     * True when the last ignore falls within the past `year` years counted back from now. The
     * cutoff keeps the current month, day and time and changes only the year: with year 1, an
     * ignore eleven months ago gives true and one thirteen months ago gives false. A null type or
     * company gives false instead of an error.
     */
    @Override
    public boolean hasIgnoreData(TodlistInfoTypeEnum type, Long cid, int year) {
        if (type == null || cid == null) {
            return false;
        }
        Date lastDate = getIgnoreLastDateTime(type, cid);

        if (lastDate == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - year);

        if (lastDate.getTime() < calendar.getTimeInMillis()) {
            return false;
        }
        return true;
    }

    /**
     * Here `year` is a calendar year, not a span: the result is true only when the last ignore
     * falls in that year in the default time zone, however long ago that was.
     */
    @Override
    public boolean hasThisYearIgnoreData(TodlistInfoTypeEnum type, Long cid, int year) {
        if (type == null || cid == null) {
            return false;
        }
        Date lastDate = getIgnoreLastDateTime(type, cid);

        if (lastDate == null) {
            return false;
        }
        Calendar ignoreDate = Calendar.getInstance();
        ignoreDate.setTime(lastDate);
        int ignoreYear = ignoreDate.get(Calendar.YEAR);

        if (ignoreYear == year) {
            return true;
        }

        return false;
    }

    /**
     * Like hasIgnoreData but counts months back. Calendar is lenient by default, so a negative
     * month rolls into the previous year: in February, month 3 sets the month to -2, which
     * resolves to November of the year before. Day overflow rolls too: on the 31st, a target month
     * of 30 days becomes the 1st of the month after.
     */
    @Override
    public boolean hasMonthIgnoreData(TodlistInfoTypeEnum type, Long cid, int month) {
        if (type == null || cid == null) {
            return false;
        }
        Date lastDate = getIgnoreLastDateTime(type, cid);

        if (lastDate == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - month);

        if (lastDate.getTime() < calendar.getTimeInMillis()) {
            return false;
        }
        return true;
    }

    /**
     * Adds pending rows from evaluate to each module that follows an organisation's evaluation
     * upload, named after the business. It shares the evaluate source with finishEvaluate but
     * stores no stage, and its lookup also spans all companies.
     */
    @Transactional(readOnly = false)
    public void uploadedEvaluateByOrgan(Long businessId, String businessName, Long loginStaffId, Long cid) {
        if (businessId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        for (CoreWorkEnum coreWork : CoreWorkEnum.getUploadedEvaluateByOrgan()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.evaluate.getValue(), businessId, loginStaffId, null);

            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.evaluate.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                entity.setBusinessName(businessName);
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * On a health-check upload, raises a home-data event for the company, then ensures one pending
     * row from healthCheck per related module within this company. Unlike the other creators, an
     * existing pending row is updated with the new business state.
     */
    @Transactional(readOnly = false)
    public void uploadedCheckByOrgan(Long businessId, String businessName, Byte businessState, Long loginStaffId, Long cid) {
        // Spring delivers the event to HomeDataEvent listeners; with the default multicaster they
        // run synchronously within this call and transaction.
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.OCC_HEALTH_CHECK));

        if (businessId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        for (CoreWorkEnum coreWork : CoreWorkEnum.getUploadedCheckByOrgan()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.healthCheck.getValue(), businessId, loginStaffId, null, cid);
            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.healthCheck.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                entity.setBusinessName(businessName);
                entity.setBusinessState(businessState);
                super.add(entity, loginStaffId, cid);
            }
            else {
                // Only businessState is refreshed; the name stays as it was first stored.
                oldEntity.setBusinessState(businessState);
                super.update(oldEntity, loginStaffId);
            }
        }
    }

    /**
     * Disease upload: pending rows from the diseaser module, with the lookup limited to this
     * company and existing rows left unchanged.
     */
    @Transactional(readOnly = false)
    public void uploadedDiseaserByOrgan(Long businessId,String diseaserName, Long loginStaffId, Long cid) {
        if (businessId == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }
        for (CoreWorkEnum coreWork : CoreWorkEnum.getUploadedDiseaserByOrgan()) {
            SysCoreWorkModuleCorrelation oldEntity = getOldCorrelation(coreWork.getValue(),
                    CoreWorkEnum.diseaser.getValue(), businessId, loginStaffId, null, cid);
            if (oldEntity == null) {
                SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
                entity.setDesModule(coreWork.getValue());
                entity.setSourceModule(CoreWorkEnum.diseaser.getValue());
                entity.setStatus(StatusEnum.none.getValue());
                entity.setSurceBusinessId(businessId);
                entity.setBusinessName(diseaserName);
                super.add(entity, loginStaffId, cid);
            }
        }
    }

    /**
     * Adds one pending row from harmfactorTest to harmfactorTest itself, skipped when an identical
     * pending row, name included, already exists. Other source modules do nothing, and no argument
     * is validated.
     */
    @Override
    @Transactional(readOnly = false)
    public void appearHcCheckThirdPlan(CoreWorkEnum sourceCoreWork, Long businessId,
                                       String businessName, Long loginStaffId, Long cid) {
        if (CoreWorkEnum.harmfactorTest.getValue().equals(sourceCoreWork.getValue())) {
            SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setSurceBusinessId(businessId);
            entity.setBusinessName(businessName);
            entity.setIsValid(true);
            entity.setCid(cid);
            entity.setDesModule(CoreWorkEnum.harmfactorTest.getValue());
            entity.setStatus(StatusEnum.none.getValue());
            int count = dao.selectCount(entity);
            if (count > 0) {
                return;
            }
            super.add(entity, loginStaffId, cid);
        }
    }

    /**
     * Same pattern for harmfactorNoCheck, whose row also points to its own module.
     */
    @Transactional(readOnly = false)
    public void addByNoCheckPlan(CoreWorkEnum sourceCoreWork, Long businessId, String businessName,
                                 Long loginStaffId, Long cid) {
        if (CoreWorkEnum.harmfactorNoCheck.getValue().equals(sourceCoreWork.getValue())){
            SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setSurceBusinessId(businessId);
            entity.setBusinessName(businessName);
            entity.setIsValid(true);
            entity.setCid(cid);
            entity.setDesModule(CoreWorkEnum.harmfactorNoCheck.getValue());
            entity.setStatus(StatusEnum.none.getValue());
            int count = dao.selectCount(entity);
            if (count > 0) {
                return;
            }
            super.add(entity, loginStaffId, cid);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void businessStartPlan(CoreWorkEnum sourceCoreWork, Long sourceBusinessId, Long loginStaffId, Long cid,
                                  String businessName, Long desBusinessId) {
        // 年度计划关联不存在时才新增
        SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
        // Unlike the other creators, the duplicate count includes desBusinessId but not the name,
        // which is set after counting, so a renamed source with the same ids does not add a second
        // row.
        entity.setSourceModule(sourceCoreWork.getValue());
        entity.setSurceBusinessId(sourceBusinessId);
        entity.setIsValid(true);
        entity.setCid(cid);
        entity.setDesModule(CoreWorkEnum.yearPlan.getValue());
        entity.setDesBusinessId(desBusinessId);
        entity.setStatus(StatusEnum.none.getValue());
        int count = dao.selectCount(entity);
        if (count > 0) {
            return;
        }
        entity.setBusinessName(businessName);
        super.add(entity, loginStaffId, cid);
    }

    @Override
    @Transactional(readOnly = false)
    public void businessCompletePlan(CoreWorkEnum sourceCoreWork, Long sourceBusinessId, Long loginStaffId, Long cid,
                                     String businessName) {
        if (sourceCoreWork == null || sourceCoreWork == null || loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        // Completes the year-plan rows of one source record and refreshes their display name.
        Example example = new Example(SysCoreWorkModuleCorrelation.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("sourceModule", sourceCoreWork.getValue());
        // Every yearPlan row from this source module for the given sourceBusinessId and company is
        // completed. No status condition is applied, so rows of all states are included.
        criteria.andEqualTo("surceBusinessId", sourceBusinessId);
        criteria.andEqualTo("cid", cid);
        criteria.andEqualTo("desModule", CoreWorkEnum.yearPlan.getValue());
        criteria.andEqualTo("isValid", true);
        List<SysCoreWorkModuleCorrelation> list = dao.selectByExample(example);
        for (SysCoreWorkModuleCorrelation entity : list) {
            // This is status complete, which differs from the finished status set by
            // businessComplete; getCompletedWorkListToRemind reads only complete rows.
            entity.setStatus(StatusEnum.complete.getValue());
            entity.setBusinessName(businessName);
            super.updateByPrimaryKey(entity, loginStaffId);
        }

    }

    /**
     * Lists this company's valid yearPlan rows in complete status that were created by the given
     * staff member, so each user sees only the rows they created. Nothing is written despite the
     * read-write transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public List<SysCoreWorkModuleCorrelation> getCompletedWorkListToRemind(Long cid, Long loginStaffId) {
        if (loginStaffId == null || cid == null) {
            throw new HealthException(ErrorEnum.PARAMETER_ERROR);
        }

        SysCoreWorkModuleCorrelation record = new SysCoreWorkModuleCorrelation();
        record.setDesModule(CoreWorkEnum.yearPlan.getValue());
        record.setStatus(StatusEnum.complete.getValue());
        record.setIsValid(true);
        record.setCid(cid);
        record.setCreateBy(loginStaffId);
        return dao.select(record);
    }

    /**
     * Adds one pending trainPlan row pointing to its own module for a training plan; an identical
     * pending row, name included, means nothing is added, and other source modules are ignored.
     */
    @Transactional(readOnly = false)
    public void appearOrgTrainPlan(CoreWorkEnum sourceCoreWork, Long businessId, String businessName,
                                   Long loginStaffId, Long cid) {
        if (CoreWorkEnum.trainPlan.getValue().equals(sourceCoreWork.getValue())) {
            SysCoreWorkModuleCorrelation entity = new SysCoreWorkModuleCorrelation();
            entity.setSourceModule(sourceCoreWork.getValue());
            entity.setSurceBusinessId(businessId);
            entity.setBusinessName(businessName);
            entity.setIsValid(true);
            entity.setCid(cid);
            entity.setDesModule(CoreWorkEnum.trainPlan.getValue());
            entity.setStatus(StatusEnum.none.getValue());
            int count = dao.selectCount(entity);
            if (count > 0) {
                return;
            }
            super.add(entity, loginStaffId, cid);
        }
    }
}
