/*
 * Stores version-3 company grade rows and builds grade statistics, list views and progress ranks
 * for areas. Writes go through the inherited mapper `dao`, with ids from `idworker`. Reads combine
 * mapper queries with remote lookups of areas, organizations, risk evaluations and
 * self-judgements, and several aggregate queries are cached in Redis under keys built from the
 * search object's hashCode. workProcessRankTask precomputes province and city ranks with the same
 * calcRateAndOder ranking that gradeDryingProInfo uses live, and stores them for
 * gradeDryingProInfo to read back as the "close" ranks. handSelfAndRiskData turns approved
 * self-inspection reports into classification change records, in batches that each run in their
 * own transaction.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3FinishLog;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStage;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.base.company.grade.vo.GradeSearchV311;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckTypeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3Mapper;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3TempMapper;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3WorkProcessMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.company.grade.CompanyGradeV3CollectVo;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeDryingProInfoModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeDryingProInfoSearchForm;
import cn.belrilia.modules.health.supervise.model.grade.GradeProgressRankModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3AreaSearchForm;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaParam;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.CreditSuperviseComplianceVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeWorkProgressService;
import cn.belrilia.modules.health.supervise.service.statistics.ICompanyClassCCountService;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountModel;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * Published as a Dubbo service. `dao` (the CompanyGradeV3Mapper), `idworker`, `logger`,
 * getOneByExample and getListByExample are not declared here and come from BaseServiceImpl.
 */
@DubboService
public class CompanyGradeV3ServiceImpl extends BaseServiceImpl<CompanyGradeV3Mapper, CompanyGradeV3> implements ICompanyGradeV3Service {

    /**
     * Resolves area ids to AreaModel objects, whose level, province id and city id drive the
     * belong type, the only-this-level flag and the rank scopes below. The reference is bound to
     * interface version "1.0.0".
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    /**
     * Rebuilds a company's grade row. It is called when no valid row exists for a cid, or when
     * incoming check states differ from the stored ones.
     */
    @Autowired
    private ICompanyGradeV3RefreshService companyGradeV3RefreshService;

    @Autowired
    private CompanyGradeV3TempMapper companyGradeV3TempMapper;

    /**
     * Supplies the per-area stage snapshot that calcRateAndOder reads to set stageFinish. It also
     * serves the paged and list work-progress queries.
     */
    @Autowired
    private ICompanyGradeWorkProgressService gradeWorkProgressService;

    /**
     * Supplies per-area class-C counts, which collectCompanyGradeByCateGory uses to compare this
     * year's total with last year's.
     */
    @Autowired
    private ICompanyClassCCountService companyClassCCountService;

    /**
     * Looked up by organization id to get the organization's area level. That level becomes
     * calcBelongType on list, export and count searches.
     */
    @DubboReference
    private IOrganizationService organizationService;

    @Autowired
    private CompanyGradeV3HisDataHandleService hisDataHandleService;

    /**
     * Loads the self-inspection risk assessment report that
     * saveClassifySelfExaminationRecordByEvaluationId starts from. It also loads the report a
     * change was made from.
     */
    @DubboReference
    private ISelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

    /**
     * Loads current and previous risk exposure evaluations. settingData also uses it to split a
     * radioactivity evaluation into its two source evaluations.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    /**
     * Loads current and previous self-judgement records, whose judge level becomes the before and
     * after states of a type-2 change record.
     */
    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService selfJudgeService;

    /**
     * Reads the stage snapshot behind the "close" finish and self rates in gradeDryingProInfo, and
     * serves listArea.
     */
    @Autowired
    private CompanyGradeV3WorkProcessMapper workProcessMapper;

    /**
     * Answers whether a company has a suspend-reform decision and which grade an occupation type
     * implies; settingState uses both.
     */
    @Autowired
    private CompanyGradeV3CollectService gradeV3CollectService;

    /**
     * Optional bean, so the field can be null. handSelfAndRiskData calls it directly to open one
     * REQUIRES_NEW transaction per batch.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;

    /**
     * Optional bean. Every cached aggregate here goes through its get(cacheName, key, seconds,
     * loader[, enabled]) call, which runs the loader on a miss.
     */
    @Autowired(required = false)
    RedisClient redisClient;

    @Autowired
    private CompanyGradeV3ServiceImpl companyGradeV3Service;

    /**
     * Cache namespace shared by all Redis entries written here; each entry is told apart by the
     * method-specific key prefix.
     */
    private static final String CACHE_NAME = "CompanyGradeV3ServiceImpl";

    /**
     * Gives every element a fresh id, overwriting any id already set, then inserts the whole list
     * in one mapper call. A null or empty list returns 0 without touching the database.
     */
    @Override
    public int insertGrades(List<CompanyGradeV3> gradeList) {
        if (CollectionUtils.isNotEmpty(gradeList)) {
            gradeList.forEach(g -> g.setId(idworker.nextId()));
            return dao.insertGrades(gradeList);
        }
        return 0;
    }


    /**
     * Same id handling as insertGrades, run in a writable transaction. Existing ids are replaced,
     * and the return value is the mapper's insert count, or 0 for an empty list.
     */
    @Transactional(readOnly = false)
    public int insertGradeChangeLog(List<GradeV3ChangeLog> gradeList) {
        if (CollectionUtils.isNotEmpty(gradeList)) {
            gradeList.forEach(g -> g.setId(idworker.nextId()));
            return dao.insertGradeChangeLog(gradeList);
        }
        return 0;
    }

    /**
     * Unlike the other batch inserts, assigns no ids. Callers must fill them before the list
     * reaches the mapper.
     */
    @Override
    @Transactional(readOnly = false)
    public int insertGradeHiss(List<CompanyGradeHisV3> gradeList) {
        if (CollectionUtils.isNotEmpty(gradeList)) {
            return dao.insertGradeHiss(gradeList);
        }
        return 0;
    }

    public void delGradeHiss() {
        dao.delGradeHiss();
    }

    /**
     * Keeps ids the caller already set and only generates one where the id is null. This lets
     * prepared log rows keep their identity.
     */
    @Override
    public int insertGradeFinishLog(List<CompanyGradeV3FinishLog> gradeList) {
        if (CollectionUtils.isNotEmpty(gradeList)) {
            gradeList.forEach(g -> {
                if (g.getId() == null) {
                    g.setId(idworker.nextId());

                }
            });
            return dao.insertGradeFinishLog(gradeList);
        }
        return 0;
    }

    @Override
    public List<CompanyGradeV3FinishLog> getGradeFinishLogList(Long cid, Integer year) {
        return dao.getGradeFinishLogList(cid, year);
    }

    public List<CompanyGradeV3> listAllCompanyGrade(Long cid) {
        return dao.listAllCompanyGrade(cid);
    }

    /**
     * Returns the single valid grade row for a cid, or null for a null cid. When no valid row
     * exists, it starts a refresh but still returns null from this call, so a caller that wants
     * the rebuilt row must look it up again.
     */
    public CompanyGradeV3 getCompanyGradeV3ByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        Example e = new Example(CompanyGradeV3.class);
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        CompanyGradeV3 companyGradeV3 = getOneByExample(e);
        if (companyGradeV3 == null) {
            //尝试刷企业等级
            companyGradeV3RefreshService.refreshCompanyGradeByCid(cid, null);
        }
        return companyGradeV3;
    }

    /**
     * Finds the valid row linked to a self-judgement id. getOneByExample expects at most one
     * match, so the id must map to a single valid row.
     */
    public CompanyGradeV3 getCompanyGradeV3BySelfId(Long selfId) {
        Example e = new Example(CompanyGradeV3.class);
        e.createCriteria().andEqualTo("selfId", selfId).andEqualTo("isValid", true);
        return getOneByExample(e);
    }

    /**
     * Finds the valid row linked to an evaluation report id, under the same single-row expectation
     * as the self-id lookup.
     */
    public CompanyGradeV3 getCompanyGradeV3ByEvaluateId(Long evaluateId) {
        Example e = new Example(CompanyGradeV3.class);
        e.createCriteria().andEqualTo("evaluateId", evaluateId).andEqualTo("isValid", true);
        return getOneByExample(e);
    }

    /**
     * Finds the valid row linked to a risk exposure evaluation id, under the same single-row
     * expectation.
     */
    public CompanyGradeV3 getCompanyGradeV3ByRiskId(Long riskId) {
        Example e = new Example(CompanyGradeV3.class);
        e.createCriteria().andEqualTo("riskId", riskId).andEqualTo("isValid", true);
        return getOneByExample(e);
    }

    /**
     * Deletes the grade rows of the given companies. A null or empty list adds no criterion, so
     * the Example matches every row and the whole table is deleted, the same as delCompanyGradeV3.
     */
    @Override
    public int delCompanyGradeV3ByCid(List<Long> cids) {
        Example e = new Example(CompanyGradeV3.class);
        if (CollectionUtils.isNotEmpty(cids)) {
            e.createCriteria().andIn("cid", cids);
        }
        return dao.deleteByExample(e);
    }

    public void truncateCompanyGradeV3() {
        dao.truncateCompanyGradeV3();
    }

    /**
     * Deletes every row through an Example with no criteria and returns the mapper's delete count.
     */
    @Override
    public int delCompanyGradeV3() {
        Example e = new Example(CompanyGradeV3.class);
        return dao.deleteByExample(e);
    }

    /**
     * Counts companies per value of the requested category. Categories 1 to 4 map to risk
     * classify, exposure risk level, judge result level and occupation type, the enums
     * fillCateGroy fills from. A null category returns an empty list. The search object is
     * normalised in place before the cached query runs.
     */
    public List<GradeV3CollectModel> collectCompanyGradeByCateGory(GradeV3CollectModel param, boolean fillCateGory) {
        if (param.getCateGory() == null) {
            return Collections.emptyList();
        }
        // A blank grade source defaults to "2", so callers that omit it share cache entries with
        // callers that pass "2".
        if (StringUtils.isBlank(param.getGradeSource()))
            param.setGradeSource("2");
        // When only the area id is given, the level is fetched remotely; it feeds the belong type
        // computed below. If the area is unknown, the level stays null.
        if (param.getAreaId() != null && param.getAreaLevel() == null) {
            Long areaId = param.getAreaId();
            AreaModel areaModel = areaProvideService.getAreaById(areaId);
            if (areaModel != null)
                param.setAreaLevel(areaModel.getLevel());
        }
        // Always overwrites any caller-supplied year with the current grading year.
        param.setYear(DateUtils.getGradeYear());
        // getOrgAreaLevel must be non-null here, because byteValue unboxes it. Logins below city
        // level (above 2) see only their own level's companies.
        if (param.getOrgAreaLevel().byteValue() > 2)
            param.setOnlyThislevel(true);
        param.setCalcBelongType(GradeUtils.caclBelongType(param.getAreaLevel()));

        // Deduplicates the victims-case ids and sorts them ascending. For example, "3,1,3" is
        // rewritten as "1,3".
        String victimsCase = param.getVictimsCase();
        if (StringUtils.isNotBlank(victimsCase)) {
            List<Long> victimsCaseList = CommonUtil.str2LongList(victimsCase, ",");
            if (CollectionUtils.isNotEmpty(victimsCaseList)) {
                List<Long> distinctList = victimsCaseList.stream().distinct().collect(Collectors.toList());
                List<Long> victimsCaseSortList = ListUtil.sort(distinctList, (o1, o2) -> {
                    if (o1 > o2) {
                        return 1;
                    }
                    return -1;
                });
                param.setVictimsCase(StringUtils.join(victimsCaseSortList, ","));
            }
        }


        // The cache key is built from param.hashCode() and fillCateGory, so every field normalised above (year,
        // gradeSource, areaLevel, victimsCase order) must be set before this line. Otherwise equal
        // queries would miss each other's entries. Entries live for the 1800 expiry passed to
        // redisClient.
        return redisClient.get(CACHE_NAME, "collectCompanyGradeByCateGory" + ":" + param.hashCode() + ":" + fillCateGory, 1800, () -> {
            // Runs only on a cache miss. The list it returns is what gets cached, so every
            // adjustment below is part of the cached value.
            List<GradeV3CollectModel> collectModelList = dao.collectCompanyGradeByCateGory2(param);
            // Merging unevaluated rows has to happen before fillCateGroy, which adds zero rows
            // only for codes still missing.
            handleNoCheckData(collectModelList, param.getCateGory());

            if (fillCateGory) {
                Integer cateGoryParam = param.getCateGory();
                fillCateGroy(collectModelList, cateGoryParam, param.getContainUnEvaluate());
            }

            // For category 1 with dataYear 2, the class-C row (category 3) gets classcUp true when
            // nowTotal exceeds lastYearTotal and false when it is lower. Equal totals leave it
            // untouched. Only the first count row returned for the area is used.
            if (Objects.equals(param.getCateGory(), 1)) {
                if (Objects.equals(param.getDataYear(), 2)) {
                    List<CompanyClassCCountModel> listByAreaIds = companyClassCCountService.getListByAreaIds(Arrays.asList(param.getAreaId()), param.getContainUnEvaluate(), param.getContainLess3Result());
                    for (GradeV3CollectModel gradeV3CollectModel : collectModelList) {
                        if (Objects.equals(gradeV3CollectModel.getCateGory(), 3) && CollectionUtils.isNotEmpty(listByAreaIds)) {
                            CompanyClassCCountModel companyClassCCountModel = listByAreaIds.get(0);
                            if (companyClassCCountModel != null) {
                                if (companyClassCCountModel.getNowTotal() - companyClassCCountModel.getLastYearTotal() > 0) {
                                    gradeV3CollectModel.setClasscUp(true);
                                } else if (companyClassCCountModel.getNowTotal() - companyClassCCountModel.getLastYearTotal() < 0) {
                                    gradeV3CollectModel.setClasscUp(false);
                                }
                            }
                        }
                    }
                }
            }

            return collectModelList;
        });
    }

    /**
     * Folds every row that is not fully checked into one bucket with category 0. Category 4 is
     * left as returned. An empty list stays empty and gets no bucket.
     */
    private void handleNoCheckData(List<GradeV3CollectModel> collectModelList, Integer cateGoryParam) {

        if (Objects.equals(cateGoryParam, 4)) {
            return;
        }

        if (CollectionUtils.isNotEmpty(collectModelList)) {
            Optional<GradeV3CollectModel> gradeV3CollectModel = null;
            // For category 1 the existing bucket is the category-0 row. For other categories it is
            // the first row with check state 0. A new bucket is created when none is found.
            if (Objects.equals(cateGoryParam, 1)) {
                gradeV3CollectModel = collectModelList.stream().filter(f -> Objects.equals(f.getCateGory(), 0)).findFirst();
            } else {
                gradeV3CollectModel = collectModelList.stream().filter(f -> Objects.equals(f.getCheckState(), 0)).findFirst();
            }

            GradeV3CollectModel noEvaluateMode = null;
            if (gradeV3CollectModel.isPresent()) {
                noEvaluateMode = gradeV3CollectModel.get();
                collectModelList.remove(noEvaluateMode);
            } else {
                noEvaluateMode = new GradeV3CollectModel(cateGoryParam, 0, 0);
            }
            // Whichever bucket was found, it is forced to category 0, so a check-state-0 row of
            // another category becomes the bucket.
            noEvaluateMode.setCateGory(0);
            Iterator<GradeV3CollectModel> iterator = collectModelList.iterator();
            while (iterator.hasNext()) {
                GradeV3CollectModel next = iterator.next();
                // Rows with check state 0, -1, 2 or 3 pass their value to the bucket's addValue
                // and are removed. For example, rows with states 1, 2 and -1 leave only the
                // state-1 row plus the bucket.
                if (Objects.equals(next.getCheckState(), 0) || Objects.equals(next.getCheckState(), -1) || Objects.equals(next.getCheckState(), 2) || Objects.equals(next.getCheckState(), 3)) {
                    noEvaluateMode.addValue(next.getValue());
                    iterator.remove();
                }
                // A checked row (state 1) that still has category 0 is dropped without adding its
                // value to the bucket.
                if (Objects.equals(next.getCheckState(), 1) && Objects.equals(next.getCateGory(), 0)) {
                    iterator.remove();
                }
            }
            // The bucket is appended last, so callers find it at the end of any non-empty result.
            collectModelList.add(noEvaluateMode);
        }
    }

    /**
     * Adds a zero-valued row for each enum code of the category that has no row. cateGroySet is
     * taken before any merging, so codes whose rows are merged away in case 1 or 4 still count as
     * present and get no zero row. Category values outside 1 to 4 change nothing.
     */
    private void fillCateGroy(List<GradeV3CollectModel> collectModelList, Integer cateGoryParam, Boolean containUnEvaluate) {

        Set<Integer> cateGroySet = collectModelList.stream().map(GradeV3CollectModel::getCateGory).collect(Collectors.toSet());
        switch (cateGoryParam) {
            case 1:
                // containUnEvaluate must be non-null, because the negation unboxes it. When it is
                // false, unevaluated rows are merged into one category-0 row before the zero rows
                // are added.
                if (!containUnEvaluate) {
                    collectModelList.stream().filter(c -> c.getCateGory() == 0);
                    Optional<GradeV3CollectModel> nopartitionModel = collectModelList.stream().filter(c -> c.getCateGory() == 0).findFirst();
                    GradeV3CollectModel nopartition = null;
                    if (nopartitionModel.isPresent()) {
                        nopartition = nopartitionModel.get();
                        collectModelList.remove(nopartition);
                    } else {
                        nopartition = new GradeV3CollectModel(cateGoryParam, 0, 0);
                    }
                    Iterator<GradeV3CollectModel> iterator = collectModelList.iterator();
                    while (iterator.hasNext()) {
                        GradeV3CollectModel next = iterator.next();
                        // A row joins the category-0 bucket if its check state is 0 or its
                        // category is 0, which covers unchecked rows of any category.
                        if (Objects.equals(next.getCheckState(), 0) || Objects.equals(next.getCateGory(), 0)) {
                            nopartition.addValue(next.getValue());
                            iterator.remove();
                        }
                    }
                    collectModelList.add(nopartition);
                }

                for (HazardsRiskClassifyEnum value : HazardsRiskClassifyEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;

            case 2:

                for (HazardsExposureRiskLevelEnum value : HazardsExposureRiskLevelEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;

            case 3:
                for (JudgeResultLevelEnum value : JudgeResultLevelEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;

            // For occupation type, rows of category 3 are folded into the category-4 row, reusing
            // an existing category-4 row when there is one, before missing occupation codes are
            // filled.
            case 4:
                Optional<GradeV3CollectModel> nopartitionModel = collectModelList.stream().filter(c -> c.getCateGory() == 4).findFirst();
                GradeV3CollectModel nopartition = null;
                if (nopartitionModel.isPresent()) {
                    nopartition = nopartitionModel.get();
                    collectModelList.remove(nopartition);
                } else {
                    nopartition = new GradeV3CollectModel(cateGoryParam, 4, 0);
                }
                Iterator<GradeV3CollectModel> iterator = collectModelList.iterator();
                while (iterator.hasNext()) {
                    GradeV3CollectModel next = iterator.next();
                    if (Objects.equals(next.getCateGory(), 3)) {
                        nopartition.addValue(next.getValue());
                        iterator.remove();
                    }
                }
                collectModelList.add(nopartition);

                for (CompanyOccTypeEnum value : CompanyOccTypeEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;
        }
    }

    /**
     * Returns the mapper's rows for a V3.11 search. When caegoryListDataV311PageInfo has called
     * PageHelper.startPage first, this query is the one that gets paged.
     */
    public List<CompanyGradeVoV3> caegoryListDataV311(GradeSearchV311 search) {
        List<CompanyGradeVoV3> result = new ArrayList<>();
        if (Objects.equals(search.getType(), 1)) {
            result = dao.caegoryListDataV311PageInfo(search);
        } else {
            result = dao.caegoryListDataV311PageInfo(search);
        }
        return result;
    }

    /**
     * Sets each row's data update time to the latest of its evaluation, judgement and risk update
     * dates, formatted as a date-time string.
     */
    @Override
    public List<CompanyGradeVoV314> caegoryListDataV314(GradeSearchV314 search) {
        List<CompanyGradeVoV314> companyGradeVoV314s = dao.caegoryListDataV314PageInfo(search);
        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            for (CompanyGradeVoV314 companyGradeVoV314 : companyGradeVoV314s) {
                Date evaluateUpdateDate = companyGradeVoV314.getEvaluateUpdateDate();
                Date jugdeUpdateDate = companyGradeVoV314.getJugdeUpdateDate();
                Date riskUpdateDate = companyGradeVoV314.getRiskUpdateDate();

                Date maxDate = DateUtils.getMaxDate(evaluateUpdateDate, jugdeUpdateDate, riskUpdateDate);
                companyGradeVoV314.setDataUpdateTime(DateUtils.formatDateTime(maxDate));
            }
        }
        return companyGradeVoV314s;
    }


    /**
     * Runs the second list query, then enriches the rows with settingData, passing the login's
     * area level for the audit rule.
     */
    public List<CompanyGradeVoV314> caegoryListDataV3142(GradeSearchV314 search) {
        List<CompanyGradeVoV314> companyGradeVoV314s = dao.caegoryListDataV314PageInfo2(search);
        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            settingData(companyGradeVoV314s, search.getOrgAreaLevel());
        }
        return companyGradeVoV314s;
    }

    /**
     * Enriches each list row in place: important-industry flag and name, latest update time, audit
     * permission, full address, and for radioactivity companies the two source evaluation ids.
     * Null rows are skipped.
     */
    private void settingData(List<CompanyGradeVoV314> list, Byte loginAreaLevle) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyGradeVoV314 g : list) {
                if (g == null)
                    continue;
                String industryCategoryName = g.getIndustryCategoryName();
                if (StringUtils.isNotBlank(industryCategoryName)) {
                    // Keeps only the four fixed industry names from the comma list. If any remain,
                    // isImpIndustry is 1 and the name is rewritten to them; otherwise the flag is
                    // 0 and the name is emptied. The join order follows the set, not the input.
                    List<String> strings = CommonUtil.str2list(industryCategoryName);
                    Set<String> validInduSet = strings.stream().filter(f -> Objects.equals(f, "矿山") || Objects.equals(f, "建材") || Objects.equals(f, "化工") || Objects.equals(f, "冶金")).collect(Collectors.toSet());
                    if (CollectionUtils.isNotEmpty(validInduSet)) {
                        g.setIsImpIndustry(Byte.valueOf("1"));
                        g.setIndustryCategoryName(StringUtils.join(validInduSet, ","));
                    } else {
                        g.setIsImpIndustry(Byte.valueOf("0"));
                        g.setIndustryCategoryName("");
                    }
                } else {
                    g.setIsImpIndustry(Byte.valueOf("0"));
                    g.setIndustryCategoryName("");
                }
                Date evaluateUpdateDate = g.getEvaluateUpdateDate();
                Date jugdeUpdateDate = g.getJugdeUpdateDate();
                Date riskUpdateDate = g.getRiskUpdateDate();

                Date maxDate = DateUtils.getMaxDate(evaluateUpdateDate, jugdeUpdateDate, riskUpdateDate);
                g.setDataUpdateTime(DateUtils.formatDateTime(maxDate));
                //根据操作人区域是否是企业管辖区域
                Integer belongType = g.getBelongType();
                // A level-1 login may audit only companies with belongType 1, and a level-2 login
                // only those with belongType 2. For example, a level-1 login on a belongType-2 row
                // gets canAudit false. Other logins keep the mapper's value.
                if (Objects.equals(loginAreaLevle, Byte.valueOf((byte) 1)) && !Objects.equals(belongType, 1)) {
                    g.setCanAudit(false);
                } else if (Objects.equals(loginAreaLevle, Byte.valueOf((byte) 2)) && !Objects.equals(belongType, 2)) {
                    g.setCanAudit(false);
                }

                String workAddress = g.getWorkAddress();
                // A non-empty work address gets the city, area and street names prefixed. An empty
                // address stays as it is, without the region prefix.
                if (StringUtils.isNotEmpty(workAddress)) {
                    workAddress = StringUtils.concatStr("",g.getCityName(), g.getAreaName(),g.getStreetName())+ workAddress;
                    g.setWorkAddress(workAddress);
                }

                //处理放射性的数据
                if (g.getIsExistRadioactivity() != null && g.getIsExistRadioactivity() && g.getRiskId() != null) {
                    RiskExposeEvaluate ev = riskExposeEvaluateService.getById(g.getRiskId());
                    if (ev!=null&&StringUtils.isNotEmpty(ev.getRedundantSourceTablesIds())) {
                        String[] split = ev.getRedundantSourceTablesIds().split(",");
                        if (split.length == 2) {
                            List<Long> collect = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
                            List<RiskExposeEvaluate>  infoList = riskExposeEvaluateService.getInfoList(collect);
                            for (RiskExposeEvaluate temp : infoList){
                                if (temp.getWandaZywsCheckId()==null){
                                    g.setRiskId1(temp.getId());
                                } else {
                                    g.setRiskId2(temp.getId());
                                }
                            }
                            g.setTableType(2);
                        }
                    }
                }

            }
        }
    }

    /**
     * Exports rows in mapper order and numbers them from 1 in inx, so the sequence numbers follow
     * that order.
     */
    public List<CompanyGradeVoV314> exportCaegoryListDataV314(GradeSearchV314 search) {
        List<CompanyGradeVoV314> companyGradeVoV314s = dao.exportCaegoryListDataV314(search);
        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            for (int i = 0; i < companyGradeVoV314s.size(); i++) {
                CompanyGradeVoV314 companyGradeVoV314 = companyGradeVoV314s.get(i);
                companyGradeVoV314.setInx(i + 1);
            }
        }
        return companyGradeVoV314s;
    }


    /**
     * Derives calcBelongType from the organization's area level: 1 and 2 pass through, and any
     * other level becomes 0. A non-numeric organization id throws NumberFormatException. If the
     * organization or its area is missing, the search keeps its own value.
     */
    public List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 search) {

        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level != 1 && level != 2) {
                    search.setCalcBelongType(0);
                } else {
                    search.setCalcBelongType(level);
                }
            }
        }

        List<CompanyGradeVoV314> companyGradeVoV314s = dao.exportCaegoryListDataV32(search);
        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            for (int i = 0; i < companyGradeVoV314s.size(); i++) {
                CompanyGradeVoV314 companyGradeVoV314 = companyGradeVoV314s.get(i);
                companyGradeVoV314.setInx(i + 1);
                //自查表、职业健康三张表都审核通过了，才参与了分级
                Integer evaluateCheckState = companyGradeVoV314.getEvaluateCheckState();
                Integer riskCheckState = companyGradeVoV314.getRiskCheckState();
                Integer jugdeCheckState = companyGradeVoV314.getJugdeCheckState();
                // Any of the three check states not equal to 1, including null, resets the export
                // grade to 0. For example, evaluate 1, risk 1 and judge 0 gives grade 0.
                if (!(Objects.equals(evaluateCheckState, 1) && Objects.equals(riskCheckState, 1) && Objects.equals(jugdeCheckState, 1))) {
                    companyGradeVoV314.setGrade(0);
                    companyGradeVoV314.setGradeName("未评估");
                }

                // A physical-check date is shown with its check-type name in parentheses when the
                // type is known, for example a date followed by "(name)". A missing date gives an
                // empty string.
                String lastPhyOrgDate = DateUtils.formatDate(companyGradeVoV314.getLastPhyOrgDate());
                if (StringUtils.isBlank(lastPhyOrgDate)) {
                    companyGradeVoV314.setLastPhyOrgDateStr("");
                } else {
                    if (companyGradeVoV314.getPhyType() != null) {
                        String name = PhyPhcCheckTypeEnum.getName(companyGradeVoV314.getPhyType().byteValue());
                        lastPhyOrgDate = lastPhyOrgDate + "(" + name + ")";
                    }
                    companyGradeVoV314.setLastPhyOrgDateStr(lastPhyOrgDate);
                }
                companyGradeVoV314.setLastCheckOrgDateStr(DateUtils.formatDate(companyGradeVoV314.getLastCheckOrgDate()));

                // A check date without an organization name is blanked. The same rule follows for
                // the physical-check date.
                if (StringUtils.isNotBlank(companyGradeVoV314.getLastCheckOrgDateStr()) && StringUtils.isBlank(companyGradeVoV314.getLastCheckOrgName())) {
                    companyGradeVoV314.setLastCheckOrgDateStr("");
                }

                if (StringUtils.isNotBlank(companyGradeVoV314.getLastPhyOrgDateStr()) && StringUtils.isBlank(companyGradeVoV314.getLastPhyOrgName())) {
                    companyGradeVoV314.setLastPhyOrgDateStr("");
                }

            }

        }
        return companyGradeVoV314s;
    }

    /**
     * Recomputes a row's grade from its ids and check states. Rows with fewer than 3 pickups (a
     * null count passes) and company type 2 are left as they are. A credit-supervised company is
     * always grade 1.
     */
    private void settingState(CompanyGradeVoV314 companyGradeVoV314) {
        Integer occType = companyGradeVoV314.getOccType();
        Long selfId = companyGradeVoV314.getSelfId();
        Long riskId = companyGradeVoV314.getRiskId();
        Long evaluateId = companyGradeVoV314.getEvaluateId();
        Integer riskCheckState = companyGradeVoV314.getRiskCheckState();
        Integer jugdeCheckState = companyGradeVoV314.getJugdeCheckState();
        companyGradeVoV314.getRiskClassifyName();

        Integer pickupCount = companyGradeVoV314.getPickupCount();
        if (pickupCount != null && pickupCount < 3) {
            return;
        }
        if (Objects.equals(companyGradeVoV314.getCompanyType(), 2)) {
            return;
        }

        //信用标识企业一律1级
        Integer creditSupervise = companyGradeVoV314.getCreditSupervise();

        if (Objects.equals(creditSupervise, 1)) {
            companyGradeVoV314.setGrade(1);
            return;
        }


        // For occupation types 0 and 2, the grade is left unchanged unless both selfId and riskId
        // are present or a check state is -1. A missing id or a -1 state then forces grade 0.
        if (occType != null && (occType == 0 || occType == 2)) {
            if (!((selfId != null && riskId != null) || Objects.equals(riskCheckState, -1) ||
                    Objects.equals(jugdeCheckState, -1))) {
                return;
            }
            if (selfId == null || riskId == null || evaluateId == null ||
                    Objects.equals(riskCheckState, -1) || Objects.equals(jugdeCheckState, -1)) {
                companyGradeVoV314.setGrade(0);
                return;
            }

            // With a suspend-reform decision, the grade is the larger of the risk classify and the
            // occupation-type grade; for example, classify 2 and occupation grade 3 give 3.
            // Without one, the grade is the risk classify.
            if (gradeV3CollectService.containsSuspendReformDec(companyGradeVoV314.getCid())) {
                Integer gradeByOccType = gradeV3CollectService.getGradeByOccType(occType);
                companyGradeVoV314.setGrade(NumberUtil.max(new int[]{companyGradeVoV314.getRiskClassify(), gradeByOccType}));
                return;
            } else {
                companyGradeVoV314.setGrade(companyGradeVoV314.getRiskClassify());
                return;
            }
        } else {
            // Other occupation types skip the suspend-reform check. A missing id or -1 state gives
            // 0, otherwise the grade is the risk classify.
            if (selfId == null || riskId == null || evaluateId == null ||
                    Objects.equals(riskCheckState, -1) || Objects.equals(jugdeCheckState, -1)) {
                companyGradeVoV314.setGrade(0);
                return;
            }
            companyGradeVoV314.setGrade(companyGradeVoV314.getRiskClassify());
            return;
        }
    }


    /**
     * Same numbering as the V314 export, but it reads from the temp-table mapper.
     */
    public List<CompanyGradeVoV314> exportCaegoryListDataV314Temp(GradeSearchV314 search) {
        List<CompanyGradeVoV314> companyGradeVoV314s = companyGradeV3TempMapper.exportCaegoryListDataV314Temp(search);
        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            for (int i = 0; i < companyGradeVoV314s.size(); i++) {
                CompanyGradeVoV314 companyGradeVoV314 = companyGradeVoV314s.get(i);
                companyGradeVoV314.setInx(i + 1);
            }
        }
        return companyGradeVoV314s;
    }


    /**
     * Dispatches on the requested grade level. Levels 1 to 3 go straight to
     * listAreaGradeInfoByabc, and 5 and 7 go to listAreaGradeInfo2 grouped by that level. Level 4
     * groups by 4 and level 6 groups by 6 with check state 0, both through listAreaGradeInfo. The
     * grade filter is cleared in all four of these cases. Any other level queries
     * listAreaGradeInfo with the form unchanged. The year is always replaced with the current
     * grading year.
     */
    public List<AreaGradeNumModel> listAreaGradeInfo(GradeV3AreaSearchForm form) {
        form.setYear(DateUtils.getGradeYear());

        if (Objects.equals(form.getGradeLevel(), 1) || Objects.equals(form.getGradeLevel(), 2) || Objects.equals(form.getGradeLevel(), 3)) {
            return dao.listAreaGradeInfoByabc(form);
        } else if (Objects.equals(form.getGradeLevel(), 4)) {
            form.setGroupByType(form.getGradeLevel());
            form.setGradeLevel(null);
        } else if (Objects.equals(form.getGradeLevel(), 5) || Objects.equals(form.getGradeLevel(), 7)) {
            form.setGroupByType(form.getGradeLevel());
            form.setGradeLevel(null);
            return dao.listAreaGradeInfo2(form);
        } else if (Objects.equals(form.getGradeLevel(), 6)) {
            form.setGroupByType(6);
            form.setGradeLevel(null);
            form.setCheckState(0);
        }

        //用group by查询
        List<AreaGradeNumModel> areaGradeNumModels = dao.listAreaGradeInfo(form);
        //补充提升的企业数
        if (Objects.equals(form.getGradeLevel(), 3) && CollectionUtils.isNotEmpty(areaGradeNumModels)) {
            List<Long> areaIdList = areaGradeNumModels.stream().map(AreaGradeNumModel::getId).collect(Collectors.toList());
            List<CompanyClassCCountModel> listByAreaIds = companyClassCCountService.getListByAreaIds(areaIdList, null, form.getContainLess3Result());
            if (CollectionUtils.isNotEmpty(listByAreaIds)) {
                Map<Long, CompanyClassCCountModel> classcCountMap = listByAreaIds.stream().collect(Collectors.toMap(k -> k.getAreaId(), v -> v,(v1,v2)->v1));
                for (AreaGradeNumModel areaGradeNumModel : areaGradeNumModels) {
                    Long areaId = areaGradeNumModel.getId();
                    if (classcCountMap.containsKey(areaId)) {
                        CompanyClassCCountModel companyClassCCountModel = classcCountMap.get(areaId);
                        if (companyClassCCountModel.getChangeCount() > 0) {
                            areaGradeNumModel.setIsUp(true);
                        }
                        areaGradeNumModel.setChangeNum(companyClassCCountModel.getChangeCount());
                        areaGradeNumModel.setChangeRate(companyClassCCountModel.getChangeRate());
                    }
                }
            }
        }
        return areaGradeNumModels;
    }

    /**
     * Builds the progress summary for one area: finish and self rates, stage target and finish
     * flag, province and city rank, and the stored "close" values. The area must exist, because
     * its level is read without a null check.
     */
    public GradeDryingProInfoModel gradeDryingProInfo(GradeDryingProInfoSearchForm search) {

        search.setGroupBy(search.getAreaLevel());
        Long areaId = search.getAreaId();
        Byte areaLevel = search.getAreaLevel();
        // orderBy is saved and then cleared on the search, so the cached query and its key do not
        // depend on the ordering. Ordering is applied later in memory by calcRateAndOder.
        Integer orderBy = search.getOrderBy();
        search.setOrderBy(null);
        Integer dataYear = search.getDataYear();

        AreaModel areaModel = areaProvideService.getAreaById(areaId);

        search.setBelongType(GradeUtils.caclBelongType(areaModel.getLevel()));
        if (search.getOrgAreaLevel().byteValue() > 2)
            search.setOnlyThislevel(true);
        // Cached for 180 seconds. Caching is on unless the search sets enableCache to false.
        List<GradeDryingProInfoModel> dryingProInfoModelList = redisClient.get(CACHE_NAME, "dryingProInfoModelList" + ":"
                + search.hashCode(), 180, () -> {
            return dao.gradeDryingProInfo(search);
        }, search.getEnableCache() == null ? true : search.getEnableCache());

        // With no data, returns a fresh model with zero finish and self rates, the current stage
        // target and stageFinish false. No ranks are set.
        if (CollectionUtils.isEmpty(dryingProInfoModelList)) {
            GradeDryingProInfoModel re = new GradeDryingProInfoModel();
            re.setFinishRate(0.0);
            Integer targetFinishRate = GradeUtils.getFinishRateStageTarget();
            re.setStageTaget(targetFinishRate + "%");
            re.setSelfRate(0.0);
            re.setStageFinish(false);
            return re;
        }


        // calcRateAndOder fills the rates and stage flag on the shared row objects. The result is
        // the first row in query order, carrying those values, not the top-ranked row.
        calcRateAndOder(dryingProInfoModelList, orderBy, areaId, search);
        GradeDryingProInfoModel result = dryingProInfoModelList.get(0);
        Integer belongType = null;
        // A level-2 area gets its province rank and belong type 1. A level-3 area also gets its
        // city rank and belong type 2. Other levels get no rank, and belongType stays null, which
        // makes the stored-rank lookup return null.
        if (Objects.equals(areaLevel, (byte) 2)) {
            belongType = 1;
            int proviOrder = getProviOrder(areaModel, orderBy, search);
            result.setProviRank(proviOrder + "");
        } else if (Objects.equals(areaLevel, (byte) 3)) {
            belongType = 2;
            int proviOrder = getProviOrder(areaModel, orderBy, search);
            result.setProviRank(proviOrder + "");
            int cityOrder = getCityOrder(areaModel, orderBy, search);
            result.setCityRank(cityOrder + "");
        }

        //设置上次完成率和排名

        if (!Objects.equals(dataYear, 2)) {
            boolean loadRank = false;

            // 省级人员看排名，不看街道所有 市级人员只看街道其余不看
            if (Objects.equals(areaLevel, (byte) 2) && search.getOnlyThislevel() == null) {
                loadRank = true;
            } else if (Objects.equals(areaLevel, (byte) 3) && Objects.equals(search.getOnlyThislevel(), true)) {
                loadRank = true;
            }
            if (loadRank) {
                GradeProgressRankModel gradeProgressRankModel = getGradeProgressRankModel(areaId, belongType, orderBy, dataYear);
                if (gradeProgressRankModel != null) {
                    result.setCloseCityRank(gradeProgressRankModel.getCityrank() == null ? "" : "" + gradeProgressRankModel.getCityrank());
                    result.setCloseProviRank(gradeProgressRankModel.getProvirank() == null ? "" : "" + gradeProgressRankModel.getProvirank());
                }
            }

            CompanyGradeWorkProgressStage stage = new CompanyGradeWorkProgressStage();
            stage.setAreaId(areaId);
            // The stage snapshot is looked up by area and scope: 1 for only this level, otherwise
            // 2.
            if (Objects.equals(search.getOnlyThislevel(), true)) {
                stage.setThisLevel(1);
            } else {
                stage.setThisLevel(2);
            }
            CompanyGradeWorkProgressStage workProcessStage = workProcessMapper.getWorkProcessStage(stage);
            if (workProcessStage != null) {
                // Rates are ratios rounded half-up to 4 decimals, then times 100. For example, 37
                // finished of 120 gives 0.3083, so 30.83.
                BigDecimal finishRate = cn.belrilia.common.util.number.NumberUtil.div(workProcessStage.getFinishNum(), workProcessStage.getTotalNum(), 4, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                BigDecimal selfRate = cn.belrilia.common.util.number.NumberUtil.div(workProcessStage.getSelfNum(), workProcessStage.getTotalNum(), 4, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                result.setCloseFinishRate(finishRate.doubleValue());
                result.setCloseSelfRate(selfRate.doubleValue());
            }
        }

        // For the important-company filter, every current and stored rank is blanked while the
        // rates are kept.
        if (Objects.equals(search.getIsFcImportanceCompany(), 1)) {
            result.setCityRank("");
            result.setProviRank("");

            result.setCloseCityRank("");
            result.setCloseProviRank("");
        }

        return result;
    }

    /**
     * Ranks the area among all areas of its city. The search is scoped to the city id at org level
     * 2 and grouped by the area's level. The query is cached for 180 seconds under its own key
     * prefix, always with caching enabled.
     */
    private int getCityOrder(AreaModel areaModel, Integer orderBy, GradeDryingProInfoSearchForm search) {
        GradeDryingProInfoSearchForm proviSearch = new GradeDryingProInfoSearchForm();
        proviSearch.setAreaId(null);
        proviSearch.setAreaLevel(null);
        proviSearch.setOrgAreaId(areaModel.getCityId());
        proviSearch.setOrgAreaLevel((byte) 2);
        proviSearch.setDataYear(search.getDataYear());
        proviSearch.setGroupBy(areaModel.getLevel());
        proviSearch.setOnlyThislevel(search.getOnlyThislevel());
        proviSearch.setBelongType(GradeUtils.caclBelongType(areaModel.getLevel()));
        List<GradeDryingProInfoModel> proviGryingProList = redisClient.get(CACHE_NAME, "getCityOrder" + ":"
                + proviSearch.hashCode(), 180, () -> {
            return dao.gradeDryingProInfo(proviSearch);
        });

        return calcRateAndOder(proviGryingProList, orderBy, areaModel.getId(), search);
    }

    /**
     * Ranks the area among all areas of its province at org level 1, grouped by the area's level.
     * Only this-level scope, data year and belong type are copied from the caller's search.
     */
    private int getProviOrder(AreaModel areaModel, Integer orderBy, GradeDryingProInfoSearchForm search) {

        GradeDryingProInfoSearchForm proviSearch = new GradeDryingProInfoSearchForm();
        proviSearch.setAreaId(null);
        proviSearch.setAreaLevel(null);
        proviSearch.setOrderBy(null);
        proviSearch.setOrgAreaId(areaModel.getProvinceId());
        proviSearch.setOrgAreaLevel((byte) 1);
        proviSearch.setGroupBy(areaModel.getLevel());
        proviSearch.setDataYear(search.getDataYear());
        proviSearch.setOnlyThislevel(search.getOnlyThislevel());
        proviSearch.setBelongType(GradeUtils.caclBelongType(areaModel.getLevel()));
        List<GradeDryingProInfoModel> proviGryingProList = redisClient.get(CACHE_NAME, "getProviOrder" + ":"
                + proviSearch.hashCode(), 180, () -> {
            return dao.gradeDryingProInfo(proviSearch);
        });

        return calcRateAndOder(proviGryingProList, orderBy, areaModel.getId(), search);
    }

    /**
     * Computes rates and the stage flag for every row, then returns the competition rank of areaId
     * under the chosen ordering. It returns 0 when the list is empty after dropping rows without
     * an area id, or when the area is not among them.
     */
    private int calcRateAndOder(List<GradeDryingProInfoModel> proviGryingProList, Integer orderBy, Long areaId, GradeDryingProInfoSearchForm search) {

        if (CollectionUtils.isNotEmpty(proviGryingProList)) {
            proviGryingProList = proviGryingProList.stream().filter(f -> f.getAreaid() != null).collect(Collectors.toList());
        }

        if (CollectionUtils.isEmpty(proviGryingProList)) {
            return 0;
        }
        for (GradeDryingProInfoModel gradeDryingProInfoModel : proviGryingProList) {
            // Rates are percentages with two decimals, for example 45 of 60 gives 75.0. The
            // current stage target is attached to every row as text ending in "%".
            BigDecimal finishRate = cn.belrilia.common.util.number.NumberUtil.div(gradeDryingProInfoModel.getFinishNum(), gradeDryingProInfoModel.getAnum(), 4, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
            gradeDryingProInfoModel.setFinishRate(finishRate.doubleValue());
            Integer targetFinishRate = GradeUtils.getFinishRateStageTarget();
            gradeDryingProInfoModel.setStageTaget(targetFinishRate + "%");
            BigDecimal selfRate = cn.belrilia.common.util.number.NumberUtil.div(gradeDryingProInfoModel.getSelfNum(), gradeDryingProInfoModel.getAnum(), 4, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
            gradeDryingProInfoModel.setSelfRate(selfRate.doubleValue());

            Integer stage = CommonUtil.currStage();
            Boolean onlyThislevel = search.getOnlyThislevel();

            CompanyGradeWorkProgressStage param = new CompanyGradeWorkProgressStage();
            param.setAreaId(gradeDryingProInfoModel.getAreaid());
            // The stage scope follows onlyThislevel: null gives 2 and true gives 1. False leaves
            // thisLevel unset in the lookup.
            if (onlyThislevel == null) {
                param.setThisLevel(2);
            } else if (onlyThislevel) {
                param.setThisLevel(1);
            }

            gradeDryingProInfoModel.setStageFinish(false);
            CompanyGradeWorkProgressStage workProcessStage = gradeWorkProgressService.getWorkProcessStage(param);
            if (workProcessStage != null) {
                // stageFinish reads the flag of the current stage (1, 2 or 3). When there is no
                // current stage, it falls back to stage 3's flag.
                if (stage == null) {
                    gradeDryingProInfoModel.setStageFinish(Objects.equals(workProcessStage.getStage3(), 1));
                } else if (stage == 1) {
                    gradeDryingProInfoModel.setStageFinish(Objects.equals(workProcessStage.getStage1(), 1));
                } else if (stage == 2) {
                    gradeDryingProInfoModel.setStageFinish(Objects.equals(workProcessStage.getStage2(), 1));
                } else if (stage == 3) {
                    gradeDryingProInfoModel.setStageFinish(Objects.equals(workProcessStage.getStage3(), 1));
                }
            }

        }
        List<GradeDryingProInfoModel> result = new ArrayList<>();
        // orderBy 2 sorts by self rate, and anything else by finish rate, both descending. Ties
        // are broken by ascending area id, so equal rates keep a stable order.
        if (Objects.equals(orderBy, 2)) {
            result = proviGryingProList.stream().sorted(Comparator.comparing(GradeDryingProInfoModel::getSelfRate).reversed().thenComparing(GradeDryingProInfoModel::getAreaid)).collect(Collectors.toList());
        } else {
            result = proviGryingProList.stream().sorted(Comparator.comparing(GradeDryingProInfoModel::getFinishRate).reversed().thenComparing(GradeDryingProInfoModel::getAreaid)).collect(Collectors.toList());
        }

        // Equal rates share a rank, and after a change the rank jumps to the position. For
        // example, rates 90, 90 and 80 give ranks 1, 1 and 3. The loop returns as soon as it
        // reaches the requested area.
        int rank = 1;
        for (int i = 0; i < result.size(); i++) {
            GradeDryingProInfoModel gradeDryingProInfoModel = result.get(i);
            double rate = 0, preRate = 0;
            if (Objects.equals(orderBy, 2)) {
                rate = gradeDryingProInfoModel.getSelfRate();
                if (i > 0)
                    preRate = result.get(i - 1).getSelfRate();
            } else {
                rate = gradeDryingProInfoModel.getFinishRate();
                if (i > 0)
                    preRate = result.get(i - 1).getFinishRate();
            }
            if (i > 0 && rate != preRate) {
                rank = i + 1;
            }
            if (Objects.equals(gradeDryingProInfoModel.getAreaid(), areaId)) {
                return rank;
            }
        }
        return 0;
    }

    /**
     * PageHelper.startPage pages the next mapper query on this thread, so it must come immediately
     * before caegoryListDataV311 runs its query.
     */
    public PageInfo<CompanyGradeVoV3> caegoryListDataV311PageInfo(JqGridParam param,
                                                                  GradeSearchV311 search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<CompanyGradeVoV3>(caegoryListDataV311(search));
    }

    public PageInfo<CompanyGradeVoV314> caegoryListDataV314PageInfo(JqGridParam param,
                                                                    GradeSearchV314 search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<CompanyGradeVoV314>(caegoryListDataV314(search));
    }

    /**
     * The third argument false turns off PageHelper's count query, so the page's total is not
     * taken from a count of all matching rows.
     */
    public PageInfo<CompanyGradeVoV314> caegoryListDataV314PageInfo2(JqGridParam param,
                                                                     GradeSearchV314 search) {
        PageHelper.startPage(param.getPage(), param.getRows(), false);
        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level != 1 && level != 2) {
                    search.setCalcBelongType(0);
                } else {
                    search.setCalcBelongType(level);
                }
            }
        }
        return new PageInfo<CompanyGradeVoV314>(caegoryListDataV3142(search));
    }


    /**
     * Pages grade history rows for the search; startPage applies to getCompanyGradeHisList, the
     * query that directly follows.
     */
    public PageInfo<CompanyGradeHis> pageCompanyGradeHisList(JqGridParam param, CompanyGradeHis search) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.getCompanyGradeHisList(search));
    }

    public long countWaitCheck(GradeSearchV314 search) {

        return dao.countWaitCheck(search);
    }


    public long countNoEvaluate(GradeSearchV314 search) {
        return dao.countNoEvaluate(search);
    }

    public long collectCompanyGradeV3Rec(GradeSearchV314 search) {
        return dao.collectCompanyGradeV3Rec(search);
    }

    /**
     * Always overwrites the search's grade year with the current grading year before collecting
     * the work-tip counts.
     */
    public CompanyGradeV3CollectVo collectGradeV3Info(GradeSearchV314 search) {
        search.setGradeYear(DateUtils.getGradeYear());
        return dao.collectWorkTipsInfo(search);
    }

    /**
     * Refreshes a company's grade when the stored row disagrees with the check states passed in. A
     * null argument means "do not compare" for that state. A record without an id is first
     * reloaded as the valid row for its cid.
     */
    @Transactional(readOnly = false)
    public void validCompanyState(CompanyGradeV3 companyGradeV3, Integer evaluateCheckState, Integer judgeCheckState, Integer riskCheckState) {

        if (companyGradeV3 == null || companyGradeV3.getCid() == null) {
            return;
        }
        Long cid = companyGradeV3.getCid();
        if (companyGradeV3.getId() == null) {
            Example e = new Example(CompanyGradeV3.class);
            e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
            companyGradeV3 = getOneByExample(e);
        }

        // With no valid row, the refresh always runs. For example, with a stored evaluate state of
        // 1, passing evaluate 1 and judge null triggers nothing, while passing judge 2 against a
        // stored 1 triggers a refresh.
        if (companyGradeV3 == null) {
            //尝试刷企业等级
            companyGradeV3RefreshService.refreshCompanyGradeByCid(cid, null);
        } else {
            Integer evaluateCheckState1 = companyGradeV3.getEvaluateCheckState();
            Integer riskCheckState1 = companyGradeV3.getRiskCheckState();
            Integer jugdeCheckState = companyGradeV3.getJugdeCheckState();

            boolean refreshFlag = false;

            if (evaluateCheckState != null && !Objects.equals(evaluateCheckState, evaluateCheckState1)) {
                refreshFlag = true;
            }

            if (riskCheckState != null && !Objects.equals(riskCheckState, riskCheckState1)) {
                refreshFlag = true;
            }

            if (judgeCheckState != null && !Objects.equals(judgeCheckState, jugdeCheckState)) {
                refreshFlag = true;
            }

            if (refreshFlag) {
                companyGradeV3RefreshService.refreshCompanyGradeByCid(cid, null);
            }
        }

    }

    /**
     * Returns area case statistics by case type. A null type, area, area id or area level gives an
     * empty list. The sort defaults to "desc" and is written back to the param.
     */
    public List<GradeV3CollectAreaModel> collectGradeCaseInfo(GradeV3CollectAreaParam param) {
        Integer caseType = param.getCaseType();
        AreaModel area = param.getArea();
        String order = param.getSort();

        if (caseType == null || area == null || area.getId() == null || area.getLevel() == null) {
            return Collections.emptyList();
        }

        if (StringUtils.isBlank(order))
            order = "desc";

        param.setSort(order);

        // onlyThislevel is cleared first so that a caller's value never reaches the mapper. Types
        // 2 and 3 then restrict to the area's own level for areas below province level (level
        // above 1).
        param.setOnlyThislevel(null);

        if (caseType == 2 || caseType == 3) {
            if (area != null && area.getLevel() != null && area.getLevel().byteValue() > 1) {
                param.setOnlyThislevel(true);
            }
            return dao.collectGradeCaseInfo(param);
        } else if (caseType == 4) {
            return dao.collectGradeCaseSelfInfo(param);
        } else if (caseType == 5) {
            return dao.collectPreYearGradeCaseSelfInfo(param);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns the self-check value of the first row for an area, using data year 1. It returns "-"
     * when the id is null, the area is unknown or no rows come back.
     */
    public String collectGradeCaseSelfInfoByAreaId(Long areaId, Integer year, Boolean onlyThislevel, Byte systemDeploymentSource, Integer isFcyth) {

        if (areaId == null) {
            return "-";
        }
        AreaModel areaById = areaProvideService.getAreaById(areaId);
        if (areaById == null) {
            return "-";
        }
        List<GradeV3CollectAreaModel> gradeV3CollectAreaModels = dao.collectGradeCaseSelfInfoByAreaId(areaById, 1, year, onlyThislevel, systemDeploymentSource, isFcyth);

        if (CollectionUtils.isNotEmpty(gradeV3CollectAreaModels)) {
            GradeV3CollectAreaModel gradeV3CollectAreaModel = gradeV3CollectAreaModels.get(0);
            return gradeV3CollectAreaModel.getValue();
        }
        return "-";
    }


    /**
     * Same as collectGradeCaseSelfInfoByAreaId, but the caller supplies the AreaModel, so there is
     * no remote area lookup, and the backup query is used.
     */
    public String collectGradeCaseSelfInfoByAreaIdBackup(AreaModel areaModel, Integer year, Boolean onlyThislevel) {

        if (areaModel == null) {
            return "-";
        }

        List<GradeV3CollectAreaModel> gradeV3CollectAreaModels = dao.collectGradeCaseSelfInfoByAreaIdBackup(areaModel, 1, year, onlyThislevel);

        if (CollectionUtils.isNotEmpty(gradeV3CollectAreaModels)) {
            GradeV3CollectAreaModel gradeV3CollectAreaModel = gradeV3CollectAreaModels.get(0);
            return gradeV3CollectAreaModel.getValue();
        }
        return "-";
    }

    /**
     * Maps each child area's id to its value for the parent area with data year 1.
     * Collectors.toMap throws IllegalStateException on a duplicate area id and
     * NullPointerException on a null value. The empty result is the unmodifiable
     * MapUtils.EMPTY_MAP, so callers must not put into it.
     */
    public Map<Long, String> collectGradeCaseSelfInfoByParentId(Long parentId, Integer year, Boolean onlyThislevel, Byte systemDeploymentSource, Integer isFcyth) {
        if (parentId == null) {
            return MapUtils.EMPTY_MAP;
        }
        AreaModel areaById = areaProvideService.getAreaById(parentId);
        if (areaById == null) {
            return MapUtils.EMPTY_MAP;
        }
        GradeV3CollectAreaParam param = new GradeV3CollectAreaParam();
        param.setArea(areaById);
        param.setDataYear(1);
        param.setGradeYear(year);
        param.setOnlyThislevel(onlyThislevel);
        param.setSystemDeploymentSource(systemDeploymentSource);
        param.setIsFcyth(isFcyth);
        List<GradeV3CollectAreaModel> gradeV3CollectAreaModels = dao.collectGradeCaseSelfInfo(param);
        if (CollectionUtils.isNotEmpty(gradeV3CollectAreaModels)) {
            return gradeV3CollectAreaModels.stream().collect(Collectors.toMap(k -> k.getAreaId(), v -> v.getValue()));
        }
        return MapUtils.EMPTY_MAP;

    }


    /**
     * Backup-query variant of collectGradeCaseSelfInfoByParentId. It takes the AreaModel directly
     * and has the same toMap duplicate and null rules and the same unmodifiable empty result.
     */
    public Map<Long, String> collectGradeCaseSelfInfoByParentIdBackup(AreaModel areaModel, Integer year, Boolean onlyThislevel) {

        if (areaModel == null) {
            return MapUtils.EMPTY_MAP;
        }
        GradeV3CollectAreaParam param = new GradeV3CollectAreaParam();
        param.setArea(areaModel);
        param.setDataYear(1);
        param.setGradeYear(year);
        param.setOnlyThislevel(onlyThislevel);
        List<GradeV3CollectAreaModel> gradeV3CollectAreaModels = dao.collectGradeCaseSelfInfoBackup(param);
        if (CollectionUtils.isNotEmpty(gradeV3CollectAreaModels)) {
            return gradeV3CollectAreaModels.stream().collect(Collectors.toMap(k -> k.getAreaId(), v -> v.getValue()));
        }
        return MapUtils.EMPTY_MAP;
    }

    /**
     * Returns street-level values for the given street ids under an area resolved by id. A null id
     * or unknown area gives an empty list.
     */
    public List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfo(Long areaId, Integer year, Boolean onlyThislevel, List<Long> streetList, Byte systemDeploymentSource, Integer isFcyth) {
        if (areaId == null) {
            return Collections.emptyList();
        }
        AreaModel areaById = areaProvideService.getAreaById(areaId);
        if (areaById == null) {
            return Collections.emptyList();
        }
        return dao.collectStreetGradeCaseSelfInfo(areaById, year, "", onlyThislevel, streetList, systemDeploymentSource, isFcyth);
    }

    /**
     * Backup variant taking the AreaModel directly; it passes data year 1 explicitly to the
     * mapper.
     */
    public List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfoBackup(AreaModel areaModel, Integer year, Boolean onlyThislevel, List<Long> streetList) {
        if (areaModel == null) {
            return Collections.emptyList();
        }

        return dao.collectStreetGradeCaseSelfInfoBackup(areaModel, 1, year, "", onlyThislevel, streetList);
    }

    /**
     * Applies the same organization-level rule for calcBelongType as the exports (levels 1 and 2
     * kept, others 0) before counting companies by business state.
     */
    public ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 search) {
        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level != 1 && level != 2) {
                    search.setCalcBelongType(0);
                } else {
                    search.setCalcBelongType(level);
                }
            }
        }
        return dao.getBusinessStateComCount(search);
    }


    /**
     * Batch form of getBusinessStateComCount, with the same calcBelongType derivation and the same
     * NumberFormatException on a non-numeric organization id.
     */
    public List<ComBusinessCountVo> getBusinessStateComCountBatch(GradeSearchV314 search) {
        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level != 1 && level != 2) {
                    search.setCalcBelongType(0);
                } else {
                    search.setCalcBelongType(level);
                }
            }
        }
        return dao.getBusinessStateComCountBatch(search);
    }

    public ComBusinessCountVo getBusinessStateComCountToHome(GradeSearchV314 search) {
        return dao.getBusinessStateComCountToHome(search);
    }

    public Set<Long> getComCidToHome(GradeSearchV314 search) {
        return dao.getComCidToHome(search);
    }

    public PageInfo<CompanyGradeWorkProgress> pageWorkProcess(JqGridParam param, WorkProgressStatisticSearchVo searchVo) {
        return gradeWorkProgressService.pageWorkProcess2(param, searchVo);
    }

    @Override
    public List<CompanyGradeWorkProgress> listWorkProcess(WorkProgressStatisticSearchVo searchVo) {
        return gradeWorkProgressService.listWorkProcess2(searchVo);
    }

    public void handGradeHisData() {
        hisDataHandleService.handGradeHisData();
    }


    /**
     * Gives each non-null record a new id and sets its create and update times to now, then
     * inserts the list in one call. A null or empty list returns 0.
     */
    @Transactional(readOnly = false)
    public Integer saveClassifySelfExaminationRecord(List<ClassifySelfExaminationRecord> recordList) {
        if (CollectionUtils.isNotEmpty(recordList)) {
            for (ClassifySelfExaminationRecord item : recordList) {
                if (item == null) {
                    continue;
                }
                item.setId(idworker.nextId());
                item.setCreateTime(new Date());
                item.setUpdateTime(new Date());
            }

            return dao.saveClassifySelfExaminationRecord(recordList);
        }

        return 0;
    }

    /**
     * Pages the stored classification change records; startPage applies to the select that
     * immediately follows.
     */
    public PageInfo<ClassifySelfExaminationRecord> pageClassifySelfExaminationRecord(JqGridParam param, ClassifySelfExaminationRecord searchVo) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.selectClassifySelfExaminationRecord(searchVo));
    }

    /**
     * Converts one approved report (status 4) into classification change records. Type 1 holds
     * risk level changes and type 2 judge level changes. If the report is missing or not approved,
     * nothing is written. Reports that cannot be converted leave a single invalid marker record
     * that carries the reason text.
     */
    @Transactional(readOnly = false)
    public void saveClassifySelfExaminationRecordByEvaluationId(Long evaluationId) {
        List<ClassifySelfExaminationRecord> recordList = new ArrayList<>();
        SelfInspectionRiskAssessmentReportInfo report = selfInspectionRiskAssessmentReportInfoService.getById(evaluationId);
        if (report == null || report.getStatus() != 4) {
            return;
        }
        CompanyHsePreventionControlSelfJudge selfJudge = selfJudgeService.getById(report.getSelfReportId());
        CompanyHsePreventionControlSelfJudge selfJudgeOld = selfJudgeService.getById(report.getSelfReportOldId());
        RiskExposeEvaluate riskExposeEvaluate = riskExposeEvaluateService.getById(report.getExposureReportId());
        RiskExposeEvaluate riskExposeEvaluateOld = riskExposeEvaluateService.getById(report.getExposureReportOldId());
        // A report whose period kind (reportFromYear) is null cannot be classified and is recorded
        // as a marker. Values other than 1 or 2 fall through and save an empty list, which writes
        // nothing.
        if (report.getReportFromYear() == null) {
            // 脏数据处理
            saveClassifySelfExaminationRecord(getDirtyData(report.getId(), "自查表ReportFromYear为空"));
            return;
        }
        // For a periodic report (1), both a risk record and a self record must exist. Both use
        // reason "1" with the equal-level check off, so unchanged levels are still recorded.
        if (report.getReportFromYear() == 1) {
            ClassifySelfExaminationRecord recordByRisk = getRecordByRisk(riskExposeEvaluate, riskExposeEvaluateOld, report, "1", 1, false);
            ClassifySelfExaminationRecord recordBySelfJude = getRecordBySelfJude(selfJudge, selfJudgeOld, report, "1", 2, false);
            if (recordByRisk == null || recordBySelfJude == null) {
                // 脏数据处理
                saveClassifySelfExaminationRecord(getDirtyData(report.getId(), "定期->risk或self为空"));
                return;
            }
            recordList.add(recordByRisk);
            recordList.add(recordBySelfJude);
        }
        // For a change report (2), the earlier report and a change reason are required. Reason
        // containing "1" yields a risk record with reason "2", and reason containing "2" yields a
        // self record with reason "3".
        if (report.getReportFromYear() == 2) {
            SelfInspectionRiskAssessmentReportInfo beforeReport = selfInspectionRiskAssessmentReportInfoService.getById(report.getChangeFromId());
            if (beforeReport == null) {
                saveClassifySelfExaminationRecord(getDirtyData(report.getId(), "变更->无以前的变更表id"));
                // 脏数据处理
                return;
            }
            if (report.getChangeReason() == null) {
                saveClassifySelfExaminationRecord(getDirtyData(report.getId(), "变更->无变更原因"));
                return;
            }
            if (report.getChangeReason().contains("1")) {

                // Here the equal-level check is on, so an unchanged risk level returns null and is
                // saved as a marker. An early return discards records gathered so far, keeping
                // only the marker.
                ClassifySelfExaminationRecord recordListByRisk = getRecordByRisk(riskExposeEvaluate, riskExposeEvaluateOld, report, "2", 1, true);
                if (recordListByRisk == null) {
                    saveClassifySelfExaminationRecord(getDirtyData(report.getId(), "变更risk->risk为空"));
                    return;
                }
                recordList.add(recordListByRisk);
            }

            if (report.getChangeReason().contains("2")) {
                ClassifySelfExaminationRecord recordBySelfJude = getRecordBySelfJude(selfJudge, selfJudgeOld, report, "3", 2, true);
                if (recordBySelfJude == null) {
                    saveClassifySelfExaminationRecord(getDirtyData(report.getId(), "变更self->self为空"));
                    return;
                }
                recordList.add(recordBySelfJude);
            }
        }

        saveClassifySelfExaminationRecord(recordList);

    }

    /**
     * Converts every report id returned by the mapper, in batches of 100. For example, 250 ids run
     * as [0,100), [100,200) and [200,250). The calls go through this reference, not the proxy, so
     * each batch relies on the programmatic REQUIRES_NEW transaction below. A failed batch is
     * rolled back and printed, and the loop continues with the next one.
     */
    public void handSelfAndRiskData() {

        logger.info("管理状况等级和风险等级历史记录转换开始");
        Date date = new Date();
        List<Long> reportIdList = dao.getAllNeedHandSelfAndRiskData();
        for (int offset = 0; offset < reportIdList.size(); offset += 100) {
            int length = offset + 100;
            if (length > reportIdList.size()) {
                length = reportIdList.size();
            }
            List<Long> newReportIdList = reportIdList.subList(offset, length);
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(def);
            try {
                newReportIdList.forEach(this::saveClassifySelfExaminationRecordByEvaluationId);
                transactionManager.commit(status);
            } catch (Exception e) {
                transactionManager.rollback(status);
                e.printStackTrace();
                System.out.println("失败的这一百条是：" + newReportIdList);
            }
        }
        logger.info("管理状况等级和风险等级历史记录转换结束，并且开始时间" + date + ",结束时间" + new Date());
    }


    /**
     * Builds a type-1 record from the current risk evaluation, which must be non-null, valid and
     * at status 4, or the result is null. The old evaluation supplies beforeState only when it is
     * valid and at status 4. With falge true, equal old and new levels return null.
     */
    public ClassifySelfExaminationRecord getRecordByRisk(RiskExposeEvaluate riskExposeEvaluate, RiskExposeEvaluate riskExposeEvaluateOld, SelfInspectionRiskAssessmentReportInfo
            report, String changeReason, Integer changeType, final Boolean falge) {
        if (riskExposeEvaluate == null || !riskExposeEvaluate.getIsValid() || riskExposeEvaluate.getReportStatus() != 4) {
            return null;
        }
        ClassifySelfExaminationRecord record = new ClassifySelfExaminationRecord();
        record.setCid(report.getCid());
        record.setChangeReason(changeReason);
        record.setChangeTime(report.getUpdateDate());
        if (riskExposeEvaluateOld != null && riskExposeEvaluateOld.getIsValid() && riskExposeEvaluateOld.getReportStatus()
                == 4) {
            if (falge && Objects.equals(riskExposeEvaluate.getRiskLevel(), riskExposeEvaluateOld.getRiskLevel())) {
                return null;
            }
            record.setBeforeState(riskExposeEvaluateOld.getRiskLevel());
        }
        record.setAfterState(riskExposeEvaluate.getRiskLevel());
        record.setChangeType(changeType);
        record.setSourceId(report.getId());
        record.setIsValid(true);
        return record;
    }

    /**
     * Builds a type-2 record from the current self-judgement. It returns null when that judgement
     * is missing, invalid, not at status 4, or has no judge level. The old judgement supplies
     * beforeState only when it has a level, is valid and is at status 4. With falge true, equal
     * levels return null.
     */
    public ClassifySelfExaminationRecord getRecordBySelfJude(CompanyHsePreventionControlSelfJudge
                                                                     selfJudge, CompanyHsePreventionControlSelfJudge selfJudgeOld, SelfInspectionRiskAssessmentReportInfo
                                                                     report, String changeReason, Integer changeType, final Boolean falge) {
        if (selfJudge == null || !selfJudge.getIsValid() || selfJudge.getStatus() != 4) {
            return null;
        }
        ClassifySelfExaminationRecord record = new ClassifySelfExaminationRecord();
        record.setCid(report.getCid());
        record.setChangeReason(changeReason);
        record.setChangeTime(report.getUpdateDate());

        if (selfJudge.getJudgeLevel() == null) {
            return null;
        } else {

            record.setAfterState(selfJudge.getJudgeLevel().intValue());
        }

        if (selfJudgeOld != null && selfJudgeOld.getJudgeLevel() != null && selfJudgeOld.getIsValid() && selfJudgeOld.getStatus
                () == 4) {
            if (falge && selfJudge.getJudgeLevel() != null && Objects.equals(selfJudge.getJudgeLevel(), selfJudgeOld.getJudgeLevel())) {
                return null;
            } else {
                record.setBeforeState(selfJudgeOld.getJudgeLevel().intValue());
            }
        }
        record.setChangeType(changeType);
        record.setSourceId(report.getId());
        record.setIsValid(true);
        return record;
    }

    /**
     * Builds a one-element list holding an invalid record with only the source report id and the
     * reason text. No cid or states are set, and saveClassifySelfExaminationRecord then assigns
     * its id and times.
     */
    public List<ClassifySelfExaminationRecord> getDirtyData(Long sourceId, String changeReason) {
        List<ClassifySelfExaminationRecord> list = new ArrayList<>();
        ClassifySelfExaminationRecord record = new ClassifySelfExaminationRecord();
        record.setChangeReason(changeReason);
        record.setSourceId(sourceId);
        record.setIsValid(false);
        list.add(record);
        return list;
    }


    /**
     * Counts distinct company ids that need grading for the search, returning 0 when there are
     * none.
     */
    public Integer getBusinessStateComCountV322(GradeSearchV314 search) {
        List<Long> collect = getSuperviseCidList(search);
        if (CollectionUtils.isEmpty(collect)) {
            return 0;
        }
        return collect.size();
    }

    /**
     * The total is the number of distinct ids across supervised companies and new companies, so a
     * company in both lists counts once. If there are none, totalCount is left unset on the
     * returned object.
     */
    public ComBusinessCountVo getBusinessStateComCountToHomeV322(GradeSearchV314 search) {
        ComBusinessCountVo vo = new ComBusinessCountVo();

        List<Long> superviseCidList = getSuperviseCidList(search);
        List<Long> newComList = dao.getNewComData(search);
        superviseCidList.addAll(newComList);
        //企业去重后计入总数
        List<Long> collect = superviseCidList.stream().distinct().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect)) {
            vo.setTotalCount(collect.size());
        }
        return vo;
    }

    /**
     * Deduplicates the mapper's company ids while keeping their first-seen order.
     */
    private List<Long> getSuperviseCidList(GradeSearchV314 search) {
        List<Long> needGradeData = dao.getAllNeedGradeData(search);

        return needGradeData.stream().distinct().collect(Collectors.toList());
    }

    public List<CompanyGradeWorkProgress> collectClasscImpIndu(WorkProgressStatisticSearchVo search) {
        return dao.collectClasscImpIndu(search);
    }

    /**
     * Fills the chosen area's finish rate, rank, score and self rate on efficiencyVo from a fixed
     * province-level (level 1) work-progress query. The input object is returned unchanged when
     * the query is empty or the area is absent. searchVo must carry a choose-area id.
     */
    public HomeEnergyEfficiencyVo getCompanyClassifyRate(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo efficiencyVo) {
        WorkProgressStatisticSearchVo statisticSearchVo = new WorkProgressStatisticSearchVo()
                .setDataRange((byte) 1)
                .setAreaId(330000000000L)
                .setAreaLevel((byte) 1)
                .setOrgAreaId(330000000000L)
                .setOrgAreaLevel((byte) 1)
                .setAreaName("浙江省")
                .setParentId(330000000000L)
                .setPareaLevel((byte) 1)
                .setChildData(true)
                .setContainByIndu(false)
                .setContainLess3Result(true)
                .setThisLevel(false)//非本级
                .setOnlyLaborDispatch(0)
                .setFilterZero(true)
                .setQueryGradeBak("2023");
        List<CompanyGradeWorkProgress> list = listWorkProcess(statisticSearchVo);
        if (CollectionUtils.isEmpty(list)) {
            return efficiencyVo;
        }
        // Sorted by finish rate, highest first. collect keeps that sorted order even though a
        // parallel stream is used.
        List<CompanyGradeWorkProgress> sortList = list.parallelStream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(CompanyGradeWorkProgress::getGradeFinishRate).reversed())
                .collect(Collectors.toList());
        int score = sortList.size(), rank = 1, flag = 1;
        double previous = 1000.0;
        for (CompanyGradeWorkProgress item : sortList) {
            if (item == null) {
                continue;
            }
            // Ties share rank and score, where score is the row count minus rank plus 1. For
            // example, with 5 areas at 80, 80 and 70, ranks are 1, 1 and 3 and scores are 5, 5 and
            // 3. The first row always passes, since previous starts at 1000.
            if (previous > item.getGradeFinishRate()) {
                rank = flag;
                score = sortList.size() - flag + 1;
            }
            if (searchVo.getChooseAreaId().equals(item.getAreaId())) {
                //本区域的
                efficiencyVo.setRate1(String.valueOf(item.getGradeFinishRate()));
                efficiencyVo.setRank1(rank);
                efficiencyVo.setScore1(String.valueOf(score));
                efficiencyVo.setRate8(item.getGradeSelfRate());
                break;
            }
            previous = item.getGradeFinishRate();
            flag++;
        }
        return efficiencyVo;
    }

    /**
     * Recomputes stored progress ranks for every process area under both orderings, 1 (finish
     * rate) and 2 (self rate). Level-2 areas get a province rank with onlyThislevel null. Level-3
     * areas get province and city ranks with onlyThislevel true. Areas at other levels are
     * skipped. The full list then replaces all stored ranks.
     */
    @Override
    public void workProcessRankTask() {
        List<AreaModel> sysList = dao.getProcessAreas();
        List<GradeProgressRankModel> resultList = new ArrayList<>();
        int[] orderArr = new int[]{1, 2};
        for (AreaModel areaModel : sysList) {//进行遍历查询
            Byte areaLevel = areaModel.getLevel();
            for (int orderBy : orderArr) {
                GradeDryingProInfoSearchForm search = new GradeDryingProInfoSearchForm();
                search.setDataYear(1);
                search.setOrderBy(orderBy);
                search.setAreaId(areaModel.getId());
                search.setAreaLevel(areaModel.getLevel());

                search.setOrgAreaId(areaModel.getId());
                search.setOrgAreaLevel(areaModel.getLevel());
                search.setEnableCache(true);
                if (Objects.equals(areaLevel, (byte) 2)) {//2级全包括才参与排名
                    search.setOnlyThislevel(null);
                    int proviOrder = getProviOrder(areaModel, orderBy, search);
                    resultList.add(geneGradeProgressRankModel(areaModel.getId(), proviOrder, null, orderBy, 1));
                } else if (Objects.equals(areaLevel, (byte) 3)) {
                    search.setOnlyThislevel(true);
                    int proviOrder = getProviOrder(areaModel, orderBy, search);
                    int cityOrder = getCityOrder(areaModel, orderBy, search);
                    GradeProgressRankModel gradeProgressRankModel = geneGradeProgressRankModel(areaModel.getId(), proviOrder, cityOrder, orderBy, 2);
                    resultList.add(gradeProgressRankModel);
                }
            }
        }
        // Goes through the injected proxy, so the delete-then-insert in saveGradeProgressRankModel
        // runs inside one transaction.
        companyGradeV3Service.saveGradeProgressRankModel(resultList);
    }

    /**
     * Creates a valid rank row with a new id and the current time. cityRank is null for level-2
     * areas.
     */
    private GradeProgressRankModel geneGradeProgressRankModel(Long areaId, Integer proviRank, Integer cityRank, Integer orderBy, Integer belongType) {
        GradeProgressRankModel result = new GradeProgressRankModel();
        result.setId(idworker.nextId());
        result.setAreaId(areaId);
        result.setCityrank(cityRank);
        result.setOrderBy(orderBy);
        result.setBelongType(belongType);
        result.setProvirank(proviRank);
        result.setCreateDate(new Date());
        result.setIsValid(true);
        return result;
    }

    /**
     * An empty list returns before the delete, so the previous ranks stay. Otherwise all stored
     * ranks are deleted and the new ones inserted in chunks of 100; for example, 250 rows give
     * inserts of 100, 100 and 50. A failing insert rolls back the delete as well.
     */
    @Transactional(readOnly = false)
    public void saveGradeProgressRankModel(List<GradeProgressRankModel> resultList) {
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        dao.delGradeProgressRankModel();

        List<List<GradeProgressRankModel>> partition = ListUtil.partition(resultList, 100);
        for (List<GradeProgressRankModel> gradeProgressRankModels : partition) {
            dao.saveGradeProgressRankModel(gradeProgressRankModels);
        }
    }

    /**
     * Looks up the stored rank by area, belong type and ordering. It returns null when any of the
     * three is null, which is the case for areas that are neither level 2 nor 3 in
     * gradeDryingProInfo.
     */
    public GradeProgressRankModel getGradeProgressRankModel(Long areaId, Integer belongType, Integer orderBy, Integer dataYear) {
        if (areaId == null || belongType == null || orderBy == null) {
            return null;
        }
        if (dataYear == null) {
            dataYear = 1;
        }

        GradeProgressRankModel param = new GradeProgressRankModel();
        param.setAreaId(areaId);
        param.setBelongType(belongType);
        param.setOrderBy(orderBy);
        return dao.getGradeProgressRankModel(param);
    }

    public List<SysArea> listArea(SysArea param) {
        return workProcessMapper.listArea(param);
    }

    public Set<Long> getSuspendCidSet(Long cid) {

        return dao.getSuspendCid(cid);
    }

    public List<Long> countGradeSourceCidList(GradeSearchV314 search) {
        return dao.countGradeSourceCidList(search);
    }

    /**
     * Returns (0, 0) for a null search or a null mapper result. The value is passed through Hutool
     * Convert.toLong, which turns a number or numeric string into a Long.
     */
    @Deprecated
    public Pair<Long, Long> getCreditSuperviseComplianceCount(GradeSearchV314 searchParam) {
        if (searchParam == null) {
            return new Pair<>(0L, 0L);
        }
        Pair<Long, Long> countValue = dao.getCreditSuperviseComplianceCount(searchParam);
        if (countValue == null) {
            return new Pair<>(0L, 0L);
        }
        return new Pair<>(countValue.getKey(), Convert.toLong(countValue.getValue()));
    }

    /**
     * A null search gives an empty result object instead of a query.
     */
    public CreditSuperviseComplianceVo getCreditSuperviseComplianceCountNew(GradeSearchV314 searchParam) {
        if (searchParam == null) {
            return new CreditSuperviseComplianceVo();
        }
        return dao.getCreditSuperviseComplianceCountNew(searchParam);
    }

    /**
     * Returns null, not an empty list, for null or empty input. Only the grade and cid columns are
     * selected, so every other field of the returned rows is unset.
     */
    public List<CompanyGradeV3> getGradeByCids(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)) {
            return null;
        }

        Example e = new Example(CompanyGradeV3.class);
        e.createCriteria().andIn("cid", cids).andEqualTo("isValid", true);
        e.selectProperties("grade", "cid");

        return getListByExample(e);
    }

    @Override
    public List<CompanyGradeChangeClassc> selectGradeChangeClassc(List<Long> cidList) {
        return dao.selectGradeChangeClassc(cidList);
    }


    public List<Long> listAllDecCids() {
        return dao.listAllDecCids();
    }

    /**
     * Deletes rows by primary id. Unlike delCompanyGradeV3ByCid, an empty or null list returns
     * without deleting anything.
     */
    @Transactional(readOnly = false)
    public void delCompanyGradeV3ById(List<Long> gradeIdList) {
        if (CollectionUtils.isEmpty(gradeIdList)) {
            return;
        }
        Example e = new Example(CompanyGradeV3.class);
        e.createCriteria().andIn("id", gradeIdList);
        dao.deleteByExample(e);
    }

}
