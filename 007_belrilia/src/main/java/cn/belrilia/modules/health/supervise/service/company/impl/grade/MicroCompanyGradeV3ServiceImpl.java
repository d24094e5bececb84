/*
 * Serves micro-company grade records over Dubbo. It lists and pages grade statistics, lists
 * category results and business-state counts, exports rows, and aggregates grades per category
 * with a Redis-backed cache, passing queries through the inherited dao and enriching rows with
 * lookups to remote area, organization, reform-item and risk-evaluation services. Paging relies on
 * PageHelper, which binds a page request to the next query run on the same thread, so each
 * startPage call sits directly before the dao query it is meant to page. A missing or stale grade
 * row is not rebuilt here but handed to the refresh service by cid. Self-check statistics turn raw
 * counts into percentage strings and join in per-area risk counts from the business table service.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTableService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.MicroComGradeStaticModel;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckTypeEnum;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.supervise.dao.company.grade.MicroCompanyGradeV3Mapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.model.home.microcom.ComSelfStaticData;
import cn.belrilia.modules.health.supervise.model.home.microcom.ComSelfStaticParam;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskStateTable;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3Service;
import cn.belrilia.modules.health.supervise.vo.workPerfor.MicroComGradeStaticsSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo provider; dao, idworker and getOneByExample are not declared here and come
 * from BaseServiceImpl.
 */
@DubboService
public class MicroCompanyGradeV3ServiceImpl extends BaseServiceImpl<MicroCompanyGradeV3Mapper, MicroCompanyGradeV3> implements IMicroCompanyGradeV3Service {

    /**
     * Pinned to provider version 1.0.0; collectCompanyGradeByCateGory uses it to look up an area
     * level that the caller did not supply.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;
    @Autowired
    protected ICompanyBusinessTableService businessTableService;
    /**
     * Injected only if a RedisClient bean exists; collectCompanyGradeByCateGory is the one method
     * that uses it.
     */
    @Autowired(required = false)
    RedisClient redisClient;
    @DubboReference
    private IMicroCompanyRiskExposeEvaluateService riskExposeEvaluateService;
    @DubboReference
    private IReformItemBasicCommandService itemBasicCommandService;
    @DubboReference
    private IOrganizationService organizationService;
    /**
     * Rebuilds the stored grade for a single cid; getCompanyGradeV3ByCid and validCompanyState
     * delegate to it whenever the stored row is missing or out of date.
     */
    @Autowired
    private IMicroCompanyGradeV3RefreshService companyGradeV3RefreshService;
    /**
     * Namespace passed to redisClient, with the per-call key appended to it.
     */
    private static final String CACHE_NAME = "MicroCompanyGradeV3ServiceImpl";

    @Override
    public List<CompanyGradeModelV3> selectMicroCompanyList(List<Long> cids) {
        return dao.selectMicroCompanyList(cids);
    }

    @Override
    public List<CompanyGradeChangeClassc> selectGradeChangeClassc(@Param("cidList") List<Long> cidList) {
        return dao.selectGradeChangeClassc(cidList);
    }

    /**
     * Loads the grade rows, then makes one remote call for the unfinished reform items of all
     * their cids, groups those items by cid, and fills each row's display names and riskNum; an
     * empty result skips the remote call entirely.
     */
    public List<MicroComGradeStaticModel> listMicroComGrade(MicroComGradeStaticsSearchVo searchVo) {
        List<MicroComGradeStaticModel> recordList = dao.pageMicroComGrade(searchVo);
        if (CollectionUtils.isNotEmpty(recordList)) {
            List<Long> cidList = recordList.stream().filter(Objects::nonNull).map(MicroComGradeStaticModel::getCid).collect(Collectors.toList());
            ReformSearchVo reformSearch = new ReformSearchVo();
            reformSearch.setCidList(cidList);
            reformSearch.setIsCompleted(Boolean.FALSE);
            // generation sources of the unfinished reform items that are counted
            List<Byte> byteList = List.of((byte) 3, (byte) 4, (byte) 5, (byte) 24, (byte) 10, (byte) 11,
                    (byte) 12, (byte) 13, (byte) 14, (byte) 15, (byte) 16, (byte) 17, (byte) 18);
            reformSearch.setGenerationSources(byteList);
            // The reform service receives the cid list from the already paged rows, so its lookup
            // covers only the companies on the current page.
            List<ReformItemBasic> basicList = itemBasicCommandService.getReformItemBasicList(reformSearch);
            // Collectors.groupingBy rejects a null key, so every returned reform item must carry a
            // cid.
            Map<Long, List<ReformItemBasic>> basicListMap = basicList.stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid));
            for (MicroComGradeStaticModel microComGradeStaticModel : recordList) {
                // The Integer grade level is narrowed to byte for the enum lookup; a null level is
                // passed through as null rather than unboxed.
                microComGradeStaticModel.setGradeLevelName(CompanyGradeEnum.getName(microComGradeStaticModel.getGradeLevel() == null ? null : microComGradeStaticModel.getGradeLevel().byteValue()));
                microComGradeStaticModel.setJudgeLevelName(JudgeResultLevelEnum.getNameByCode(microComGradeStaticModel.getJudgeLevel()));
                microComGradeStaticModel.setRiskLevelName(HazardsExposureRiskLevelEnum.getNameByCode(microComGradeStaticModel.getRiskLevel()));
                if (basicListMap.containsKey(microComGradeStaticModel.getCid())) {
                    // riskNum counts distinct generation sources, not items: a company with
                    // unfinished items from sources 3, 3 and 10 gets riskNum 2.
                    long riskNum = basicListMap.get(microComGradeStaticModel.getCid()).stream().map(ReformItemBasic::getGenerationSource).distinct().count();
                    // Math.toIntExact throws instead of silently truncating a count that exceeds
                    // the int range.
                    microComGradeStaticModel.setRiskNum(Math.toIntExact(riskNum));
                } else {
                    // Companies with no matching unfinished items are reported as 0 rather than
                    // left null.
                    microComGradeStaticModel.setRiskNum(0);
                }
            }
        }
        return recordList;
    }

    /**
     * Without an areaId the method returns an empty page and runs no query at all.
     */
    public PageInfo<MicroComGradeStaticModel> pageMicroComGrade(JqGridParam jParam, MicroComGradeStaticsSearchVo searchVo) {
        if (searchVo.getAreaId() == null) {
            return PageInfo.emptyPageInfo();
        }
        // The page request attaches to dao.pageMicroComGrade, the first query inside
        // listMicroComGrade; placing any other local query ahead of it would page the wrong
        // statement.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(listMicroComGrade(searchVo));
    }

    @Override
    public int insertGrades(List<MicroCompanyGradeV3> gradeList) {
        if (CollectionUtils.isNotEmpty(gradeList)) {
            gradeList.forEach(g -> g.setId(idworker.nextId()));
            return dao.insertGrades(gradeList);
        }
        return 0;
    }

    @Override
    @Transactional(readOnly = false)
    public int insertGradeHiss(List<CompanyGradeHisV3> gradeList) {
        if (CollectionUtils.isNotEmpty(gradeList)) {

            return dao.insertGradeHiss(gradeList);
        }
        return 0;
    }

    /**
     * Derives calcBelongType from the organization's area level: level 1 or 2 is copied as is and
     * any other level becomes 0, so an organization at level 3 gives 0. An unknown organization,
     * or one without an area, leaves the caller's value in place, and a non-numeric organizationId
     * makes Long.parseLong throw.
     */
    public PageInfo<CompanyGradeVoV314> categoryResultListData(JqGridParam param, GradeSearchV314 search) {
        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level == 1 || level == 2) {
                    search.setCalcBelongType(level);
                } else {
                    search.setCalcBelongType(0);
                }
            }
        }
        // The false argument tells PageHelper to skip the count query, so only the requested page
        // of rows is fetched.
        PageHelper.startPage(param.getPage(), param.getRows(), false);
        List<CompanyGradeVoV314> companyGradeVoV314s = dao.categoryResultListData(search);

        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            // Enrichment uses the login's orgAreaLevel, not the calcBelongType derived above, to
            // decide audit permission.
            settingData(companyGradeVoV314s, search.getOrgAreaLevel());
        }
        return new PageInfo<>(companyGradeVoV314s);
    }


    /**
     * Applies the same area-level rule as categoryResultListData before the count query.
     */
    public ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 search) {
        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level == 1 || level == 2) {
                    search.setCalcBelongType(level);
                } else {
                    search.setCalcBelongType(0);
                }
            }
        }
        return dao.getBusinessStateComCount(search);
    }

    /**
     * Returns the valid grade row for the cid, or null for a null cid. When no valid row exists, a
     * refresh is requested, but the value returned is still the null read before it.
     */
    public MicroCompanyGradeV3 getCompanyGradeV3ByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        Example e = new Example(MicroCompanyGradeV3.class);
        e.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", true);
        MicroCompanyGradeV3 companyGradeV3 = getOneByExample(e);
        if (companyGradeV3 == null) {
            companyGradeV3RefreshService.refreshCompanyGradeByCid(cid, null);
        }
        return companyGradeV3;
    }


    /**
     * Export variant: it uses the same belong-type derivation but no paging, so every matching row
     * is returned and formatted.
     */
    public List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 search) {
        if (StringUtils.isNotEmpty(search.getOrganizationId())) {
            Long orgId = Long.parseLong(search.getOrganizationId());
            Organization organization = organizationService.getOrgById(orgId);
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel();
                if (level == 1 || level == 2) {
                    search.setCalcBelongType(level);
                } else {
                    search.setCalcBelongType(0);
                }
            }
        }

        List<CompanyGradeVoV314> companyGradeVoV314s = dao.exportCaegoryListDataV32(search);
        if (CollectionUtils.isNotEmpty(companyGradeVoV314s)) {
            for (int i = 0; i < companyGradeVoV314s.size(); i++) {
                CompanyGradeVoV314 companyGradeVoV314 = companyGradeVoV314s.get(i);
                // inx is a 1-based sequence number in result order.
                companyGradeVoV314.setInx(i + 1);
                Integer evaluateCheckState = companyGradeVoV314.getEvaluateCheckState();
                Integer riskCheckState = companyGradeVoV314.getRiskCheckState();
                Integer jugdeCheckState = companyGradeVoV314.getJugdeCheckState();
                // Unless all three check states are exactly 1, where null also fails, the grade
                // becomes 0 with the not-evaluated label; states 1, 1, null therefore lose their
                // grade.
                if (!Objects.equals(evaluateCheckState, 1) || !Objects.equals(riskCheckState, 1) || !Objects.equals(jugdeCheckState, 1)) {
                    companyGradeVoV314.setGrade(0);
                    companyGradeVoV314.setGradeName("未评估");
                }
                // The physical-exam date string gets the check-type name in parentheses when
                // phyType is set; a blank formatted date becomes an empty string.
                String lastPhyOrgDate = DateUtils.formatDate(companyGradeVoV314.getLastPhyOrgDate());
                if (StringUtils.isBlank(lastPhyOrgDate)) {
                    companyGradeVoV314.setLastPhyOrgDateStr("");
                } else {
                    if (companyGradeVoV314.getPhyType() != null) {
                        String name = PhyPhcCheckTypeEnum.getName(companyGradeVoV314.getPhyType().byteValue());
                        lastPhyOrgDate += "(" + name + ")";
                    }
                    companyGradeVoV314.setLastPhyOrgDateStr(lastPhyOrgDate);
                }
                companyGradeVoV314.setLastCheckOrgDateStr(DateUtils.formatDate(companyGradeVoV314.getLastCheckOrgDate()));

                // A check date with no organization name is blanked, so a date is never shown
                // without the organization it belongs to.
                if (StringUtils.isNotBlank(companyGradeVoV314.getLastCheckOrgDateStr()) && StringUtils.isBlank(companyGradeVoV314.getLastCheckOrgName())) {
                    companyGradeVoV314.setLastCheckOrgDateStr("");
                }
                // Same rule for the physical-exam date, which by now may already include the
                // check-type suffix.
                if (StringUtils.isNotBlank(companyGradeVoV314.getLastPhyOrgDateStr()) && StringUtils.isBlank(companyGradeVoV314.getLastPhyOrgName())) {
                    companyGradeVoV314.setLastPhyOrgDateStr("");
                }
            }
        }
        return companyGradeVoV314s;
    }

    public List<ComplianceCompanyInfo> listMicroReformRemainDateInfo(List<Long> cids) {
        return dao.listMicroReformRemainDateInfo(cids);
    }

    /**
     * Normalizes param and then returns cached category totals; a null category returns an empty
     * list before any normalization or cache access.
     */
    public List<GradeV3CollectModel> collectCompanyGradeByCateGory(GradeV3CollectModel param, boolean fillCateGory) {
        if (param.getCateGory() == null) {
            return Collections.emptyList();
        }
        // A blank grade source defaults to sources 1 through 9.
        if (StringUtils.isBlank(param.getGradeSource())) {
            param.setGradeSource("1,2,3,4,5,6,7,8,9");
        }
        // The remote area lookup happens only when an areaId is given without a level; an area
        // that is not found leaves the level null.
        if (param.getAreaId() != null && param.getAreaLevel() == null) {
            Long areaId = param.getAreaId();
            AreaModel areaModel = areaProvideService.getAreaById(areaId);
            if (areaModel != null) {
                param.setAreaLevel(areaModel.getLevel());
            }
        }
        // The year is always overwritten with the current grade year, so a caller cannot query
        // another year.
        param.setYear(DateUtils.getGradeYear());
        // Login area levels above 2 restrict the totals to the area's own level.
        if (param.getOrgAreaLevel() > 2) {
            param.setOnlyThislevel(true);
        }
        param.setCalcBelongType(GradeUtils.caclBelongType(param.getAreaLevel()));
        String victimsCase = param.getVictimsCase();
        if (StringUtils.isNotBlank(victimsCase)) {
            // Duplicates are removed and the ids sorted ascending, so inputs such as 5,3,5 and 3,5
            // both become the string 3,5.
            List<Long> victimsCaseList = CommonUtil.str2LongList(victimsCase, ",");
            if (CollectionUtils.isNotEmpty(victimsCaseList)) {
                List<Long> distinctList = victimsCaseList.stream().distinct().collect(Collectors.toList());
                // After the distinct step no two ids are equal, so a comparator that only returns
                // 1 or -1 still produces an ascending order.
                List<Long> victimsCaseSortList = ListUtil.sort(distinctList, (o1, o2) -> {
                    if (o1 > o2) {
                        return 1;
                    } else {
                        return -1;
                    }
                });
                param.setVictimsCase(StringUtils.join(victimsCaseSortList, ","));
            }
        }

        // The loader runs only when the cache misses, so the cached list is the one already merged
        // by handleNoCheckData and, if requested, filled. Every change to param must happen before
        // this line because the key is built from param.hashCode() and the fill flag.
        return redisClient.get(CACHE_NAME, "collectCompanyGradeByCateGory:" + param.hashCode() + ":" + fillCateGory, 1800L, () -> {
            // The order is fixed: merging runs before filling, so the merged category-0 row counts
            // as present when fillCateGroy checks for missing codes.
            List<GradeV3CollectModel> collectModelList = dao.collectCompanyGradeByCateGory2(param);
            handleNoCheckData(collectModelList, param.getCateGory());
            if (fillCateGory) {
                Integer cateGoryParam = param.getCateGory();
                fillCateGroy(collectModelList, cateGoryParam, param.getContainUnEvaluate());
            }
            return collectModelList;
        });
    }

    /**
     * 将未评估的统一处理
     *
     * @param collectModelList
     * @param cateGoryParam
     */
    private void handleNoCheckData(List<GradeV3CollectModel> collectModelList, Integer cateGoryParam) {
        // Category 4 lists are returned untouched, and an empty list gets no bucket added.
        if (Objects.equals(cateGoryParam, 4)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(collectModelList)) {
            Optional<GradeV3CollectModel> gradeV3CollectModel = null;
            // For category 1 the bucket row is the one with category 0; for other categories it is
            // the one with checkState 0. If neither exists, a fresh model is built from
            // cateGoryParam, 0, 0.
            if (Objects.equals(cateGoryParam, 1)) {
                gradeV3CollectModel = collectModelList.stream().filter(f -> Objects.equals(f.getCateGory(), 0)).findFirst();
            } else {
                gradeV3CollectModel = collectModelList.stream().filter(f -> Objects.equals(f.getCheckState(), 0)).findFirst();

            }
            GradeV3CollectModel noEvaluateMode = null;
            if (gradeV3CollectModel.isPresent()) {
                noEvaluateMode = gradeV3CollectModel.get();
                // The bucket is taken out of the list before the loop; otherwise, with checkState
                // 0, it would be folded into itself through addValue and then removed.
                collectModelList.remove(noEvaluateMode);
            } else {
                noEvaluateMode = new GradeV3CollectModel(cateGoryParam, 0, 0);
            }
            //归为0
            noEvaluateMode.setCateGory(0);
            for (Iterator<GradeV3CollectModel> iterator = collectModelList.iterator(); iterator.hasNext(); ) {
                GradeV3CollectModel next = iterator.next();
                // Every row whose checkState is 0, -1, 2 or 3 passes its value to the bucket's
                // addValue and is dropped.
                if (Objects.equals(next.getCheckState(), 0) || Objects.equals(next.getCheckState(), -1)
                        || Objects.equals(next.getCheckState(), 2) || Objects.equals(next.getCheckState(), 3)) {
                    noEvaluateMode.addValue(next.getValue());
                    iterator.remove();
                }
                // Rows that passed the check with category 0 are dropped without contributing.
                // This condition and the one above cannot both hold, so iterator.remove runs at
                // most once per element.
                if (Objects.equals(next.getCheckState(), 1) && Objects.equals(next.getCateGory(), 0)) {
                    iterator.remove();
                }
            }
            // The bucket is always appended last, carrying category 0.
            collectModelList.add(noEvaluateMode);
        }
    }

    /**
     * Pads the list with a row of value 0 for every enum code missing from the requested category;
     * category 1 may also merge not-evaluated rows first, and any other category leaves the list
     * unchanged.
     */
    private void fillCateGroy(List<GradeV3CollectModel> collectModelList, Integer cateGoryParam, Boolean containUnEvaluate) {
        // The set of present codes is captured before any merge, so a code that existed only on
        // rows merged away below is still treated as present and is not padded.
        Set<Integer> cateGroySet = collectModelList.stream().map(GradeV3CollectModel::getCateGory).collect(Collectors.toSet());
        switch (cateGoryParam) {
            case 1:
                // When not-evaluated rows are excluded, every row with checkState 0 or category 0
                // passes its value to a single category-0 row, which is found or newly built and
                // then appended at the end.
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
                        if (Objects.equals(next.getCheckState(), 0) || Objects.equals(next.getCateGory(), 0)) {
                            nopartition.addValue(next.getValue());
                            iterator.remove();
                        }
                    }
                    collectModelList.add(nopartition);
                }
                // Codes from HazardsRiskClassifyEnum that did not appear in the original results
                // get a zero row built from cateGoryParam, the code and 0.
                for (HazardsRiskClassifyEnum value : HazardsRiskClassifyEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;
            case 2:
                // Category 2 pads with the codes of HazardsExposureRiskLevelEnum.
                for (HazardsExposureRiskLevelEnum value : HazardsExposureRiskLevelEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;
            case 3:
                // Category 3 pads with the codes of JudgeResultLevelEnum.
                for (JudgeResultLevelEnum value : JudgeResultLevelEnum.values()) {
                    if (!cateGroySet.contains(value.getCode())) {
                        collectModelList.add(new GradeV3CollectModel(cateGoryParam, value.getCode(), 0));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills display fields in place on each row and skips null rows. Rows with radioactivity can
     * trigger up to two remote calls each.
     */
    private void settingData(List<CompanyGradeVoV314> list, Byte loginAreaLevle) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanyGradeVoV314 g : list) {
                if (g == null) {
                    continue;
                }
                String industryCategoryName = g.getIndustryCategoryName();
                if (StringUtils.isNotBlank(industryCategoryName)) {
                    // Only the four fixed industry names survive, deduplicated: an input of 化工,
                    // other, 化工 gives isImpIndustry 1 and the name 化工. With no match, or a blank
                    // input, the flag is 0 and the name is empty. The set gives no guaranteed join
                    // order.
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
                // The displayed update time is the latest of the evaluate, judge and risk update
                // dates.
                Date maxDate = DateUtils.getMaxDate(evaluateUpdateDate, jugdeUpdateDate, riskUpdateDate);
                g.setDataUpdateTime(DateUtils.formatDateTime(maxDate));
                //是否可以稽查（本地化核定）
                Integer belongType = g.getBelongType();
                // canAudit is only ever cleared here, never set. A level-1 login with belongType 2
                // loses audit, while logins at level 3 or above keep whatever value the query
                // returned.
                if (Objects.equals(loginAreaLevle, (byte) 1) && !Objects.equals(belongType, 1)) {
                    g.setCanAudit(false);
                } else if (Objects.equals(loginAreaLevle, (byte) 2) && !Objects.equals(belongType, 2)) {
                    g.setCanAudit(false);
                }
                //设置所在地址
                String workAddress = g.getWorkAddress();
                if (StringUtils.isNotEmpty(workAddress)) {
                    // City, area and street names are prefixed only when a work address exists; an
                    // empty address stays as it is.
                    workAddress = StringUtils.concatStr("", g.getCityName(), g.getAreaName(), g.getStreetName()) + workAddress;
                    g.setWorkAddress(workAddress);
                }

                if (g.getIsExistRadioactivity() != null && g.getIsExistRadioactivity()) {
                    if (g.getRiskId() != null) {
                        MicroCompanyRiskExposeEvaluate ev = riskExposeEvaluateService.getById(g.getRiskId());
                        if (ev != null && StringUtils.isNotEmpty(ev.getRedundantSourceTablesIds())) {
                            // Only an evaluation that lists exactly two comma-separated ids is
                            // handled; each part must parse as a Long or parseLong throws.
                            String[] split = ev.getRedundantSourceTablesIds().split(",");
                            if (split.length == 2) {
                                List<Long> collect = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
                                List<MicroCompanyRiskExposeEvaluate> infoList = riskExposeEvaluateService.getInfoList(collect);
                                // Of the fetched evaluations, one without a wandaZywsCheckId
                                // becomes riskId1 and the others become riskId2, so a later match
                                // overwrites an earlier one.
                                for (MicroCompanyRiskExposeEvaluate temp : infoList) {
                                    if (temp.getWandaZywsCheckId() == null) {
                                        g.setRiskId1(temp.getId());
                                    } else {
                                        g.setRiskId2(temp.getId());
                                    }
                                }
                                // tableType 2 is set once two ids were listed, whatever number of
                                // evaluations the lookup returned.
                                g.setTableType(2);
                            }
                        }
                    }
                }

            }

        }

    }

    @Transactional(readOnly = false)
    public void validCompanyState(MicroCompanyGradeV3 companyGradeV3, Integer evaluateCheckState, Integer judgeCheckState, Integer riskCheckState) {
        if (companyGradeV3 == null || companyGradeV3.getCid() == null) {
            return;
        }
        Long cid = companyGradeV3.getCid();
        // A grade without an id is treated as a cid-only key, and the valid row is reloaded from
        // the database instead of trusting the passed fields.
        if (companyGradeV3.getId() == null) {
            Example e = new Example(MicroCompanyGradeV3.class);
            e.createCriteria().andEqualTo("cid", cid)
                    .andEqualTo("isValid", true);
            companyGradeV3 = getOneByExample(e);
        }
        //如果为空则刷新一下
        if (companyGradeV3 == null) {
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
     * Null or zero totals give 0% for both rates without dividing. Otherwise each rate is a
     * 4-place quotient times 100: 1 of 3 gives 0.3333, shown as 33.33%.
     */
    private void calcSelfRate(ComSelfStaticData data) {
        if (data != null) {
            Long comtotal = data.getComtotal();
            if (comtotal == null || Objects.equals(0L, comtotal)) {
                data.setFinishSelfRate("0%");
                data.setNoFinishSelfRate("0%");
                return;
            }
            Long finishSelfNum = data.getFinishSelfNum();
            // stripTrailingZeros on 50.0000 yields 5E+1, and toPlainString turns that back into
            // 50, so half of the total shows as 50%.
            String finishSelfRate = NumberUtil.div(finishSelfNum, comtotal, 4).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
            String nofinishSelfRate = NumberUtil.div(data.getNoFinishSelfNum(), comtotal, 4).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
            data.setFinishSelfRate(finishSelfRate + "%");
            data.setNoFinishSelfRate(nofinishSelfRate + "%");
        }
    }

    public ComSelfStaticData comstaticdata(ComSelfStaticParam param) {
        // The single aggregate row gets its rates computed in place; a null result is returned as
        // null.
        ComSelfStaticData comstaticdata = dao.comstaticdata(param);
        calcSelfRate(comstaticdata);
        return comstaticdata;
    }

    /**
     * Joins per-area self-check rows with risk counts from the business table service; areas
     * absent from the risk data get null counts.
     */
    public List<ComSelfStaticData> listComstaticdata(ComSelfStaticParam param) {
        List<ComSelfStaticData> comSelfStaticData = dao.listComstaticdata(param);
        CompanyBusinessTableParam riskStatTableParam = new CompanyBusinessTableParam().setAreaId(param.getAreaId())
                .setLevel(param.getAreaLevel())
                .setSystemDeploymentSource(SystemDeploymentSourceEnum.YUE_CHENG.getCode());
        // At area level 4 only the head row is used, wrapped by List.of, which rejects null, so
        // headDataByRiskStatTable must return a row.
        List<RiskStateTable> riskStateTable = Objects.equals(param.getAreaLevel(), 4) ?
                List.of(businessTableService.headDataByRiskStatTable(riskStatTableParam)) :
                businessTableService.listDataByRiskStatTable(riskStatTableParam);
        // Rows with a null areaId or null count are dropped first, because Collectors.toMap
        // rejects null values; it also throws on a repeated areaId, so each area must appear only
        // once.
        Map<Long, Integer> riskUnMap = riskStateTable.stream().filter(item -> item != null && item.getAreaId() != null && item.getExistRiskComNum() != null).collect(Collectors.toMap(RiskStateTable::getAreaId, RiskStateTable::getExistRiskComNum));
        Map<Long, Integer> riskFinishMap = riskStateTable.stream().filter(item -> item != null && item.getAreaId() != null && item.getIsDefuseComNum() != null).collect(Collectors.toMap(RiskStateTable::getAreaId, RiskStateTable::getIsDefuseComNum));
        if (CollectionUtils.isNotEmpty(comSelfStaticData)) {
            for (ComSelfStaticData comstaticdata : comSelfStaticData) {
                calcSelfRate(comstaticdata);
                comstaticdata.setFinishRiskNum(riskFinishMap.get(comstaticdata.getAreaId()));
                comstaticdata.setNoFinishRiskNum(riskUnMap.get(comstaticdata.getAreaId()));
            }
        }
        return comSelfStaticData;
    }

    @Override
    public int delCompanyGradeV3ByCid(List<Long> cids) {
        Example e = new Example(MicroCompanyGradeV3.class);
        e.createCriteria().andIn("cid", cids);
        return dao.deleteByExample(e);
    }
}
