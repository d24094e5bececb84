/*
 * The bulk of the V3 grade service: batch inserts into grade, change-log, history and finish-log
 * tables; whole-table deletes; lookups by cid, self, evaluate or risk id; and many search, page,
 * export and count views. Most searches take GradeSearchV314, and page views pair with a list view
 * of the same search type. No-argument void methods such as handGradeHisData and
 * workProcessRankTask act only through side effects.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3FinishLog;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.base.company.grade.vo.GradeSearchV311;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;
import cn.belrilia.modules.health.supervise.entity.company.grade.CompanyGradeV3CollectVo;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeDryingProInfoModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeDryingProInfoSearchForm;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3AreaSearchForm;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaParam;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.CreditSuperviseComplianceVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 企业等级评价表V3 服务类
 * </p>
 *
 */
public interface ICompanyGradeV3Service extends IBaseService<CompanyGradeV3> {


    /**
     * Each batch insert here takes a list and returns an int.
     */
    int insertGrades(List<CompanyGradeV3> waitInsertGrades);

    int insertGradeChangeLog(List<GradeV3ChangeLog> gradeV3ChangeLogs);

    int insertGradeHiss(List<CompanyGradeHisV3> gradeHisList);

    /**
     * Takes no argument, so nothing narrows which history rows it deletes.
     */
    void delGradeHiss();

    int insertGradeFinishLog(List<CompanyGradeV3FinishLog> gradeFinishLogList);

    List<CompanyGradeV3FinishLog> getGradeFinishLogList(Long cid, Integer collectYear);

    List<CompanyGradeV3> listAllCompanyGrade(Long areaId);

    CompanyGradeV3 getCompanyGradeV3ByCid(Long cid);

    /**
     * Takes a list of cids despite the singular name; delCompanyGradeV3ById likewise takes a list.
     */
    int delCompanyGradeV3ByCid(List<Long> cids);

    /**
     * Returns void, while delCompanyGradeV3 just below returns an int; neither takes a filter.
     */
    void truncateCompanyGradeV3();

    int delCompanyGradeV3();

    List<GradeV3CollectModel> collectCompanyGradeByCateGory(GradeV3CollectModel sgcm, boolean isCollectSuspendCom);

    GradeDryingProInfoModel gradeDryingProInfo(GradeDryingProInfoSearchForm searchForm);

    /**
     * Paged form of caegoryListDataV311 with the same GradeSearchV311.
     */
    PageInfo<CompanyGradeVoV3> caegoryListDataV311PageInfo(JqGridParam jqGridParam, GradeSearchV311 searchModel);

    /**
     * caegoryListDataV314 and caegoryListDataV3142 are the unpaged forms of this and
     * caegoryListDataV314PageInfo2.
     */
    PageInfo<CompanyGradeVoV314> caegoryListDataV314PageInfo(JqGridParam jqGridParam, GradeSearchV314 searchModel);


    List<CompanyGradeVoV3> caegoryListDataV311(GradeSearchV311 searchModel);

    List<CompanyGradeVoV314> caegoryListDataV314(GradeSearchV314 searchModel);

    PageInfo<CompanyGradeVoV314> caegoryListDataV314PageInfo2(JqGridParam jqGridParam, GradeSearchV314 searchModel);

    List<CompanyGradeVoV314> caegoryListDataV3142(GradeSearchV314 searchModel);

    /**
     * The three export methods share one search type and one result type, differing only in name.
     */
    List<CompanyGradeVoV314> exportCaegoryListDataV314(GradeSearchV314 searchModel);

    List<CompanyGradeVoV314> exportCaegoryListDataV314Temp(GradeSearchV314 searchModel);

    List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 searchModel);

    List<AreaGradeNumModel> listAreaGradeInfo(GradeV3AreaSearchForm searchForm);

    PageInfo<CompanyGradeHis> pageCompanyGradeHisList(JqGridParam jqGridParam, CompanyGradeHis companyGradeHis);

    /**
     * These three counts return a primitive long for the same search model.
     */
    long countWaitCheck(GradeSearchV314 searchModel);

    long countNoEvaluate(GradeSearchV314 searchModel);

    long collectCompanyGradeV3Rec(GradeSearchV314 searchModel);

    CompanyGradeV3CollectVo collectGradeV3Info(GradeSearchV314 searchModel);

    /**
     * Each of these lookups resolves a single grade row from a different id.
     */
    CompanyGradeV3 getCompanyGradeV3BySelfId(Long selfId);

    CompanyGradeV3 getCompanyGradeV3ByEvaluateId(Long evaluateId);

    CompanyGradeV3 getCompanyGradeV3ByRiskId(Long riskId);

    void validCompanyState(CompanyGradeV3 companyGradeV3, Integer companyType, Integer startState, Integer endState);

    List<GradeV3CollectAreaModel> collectGradeCaseInfo(GradeV3CollectAreaParam param);

    /**
     * Returns the summary as one String; the Backup variant takes an AreaModel and an
     * onlineCompany flag instead of the area id, parent and child-area options.
     */
    String collectGradeCaseSelfInfoByAreaId(Long areaId, Integer collectYear, Boolean isParent, Byte isChildArea, Integer checkCollectState);

    String collectGradeCaseSelfInfoByAreaIdBackup(AreaModel areaOfCountry, Integer collectYear, Boolean onlineCompany);

    /**
     * Returns one String per entry, keyed by Long ids.
     */
    Map<Long, String> collectGradeCaseSelfInfoByParentId(Long countryId, Integer collectYear, Boolean onlineCompany, Byte isChildArea, Integer judgeMode);

    Map<Long, String> collectGradeCaseSelfInfoByParentIdBackup(AreaModel areaOfCountry, Integer collectYear, Boolean onlineCompany);

    /**
     * sonAreas is passed as an explicit list next to collectArea; the Backup form takes AreaModel
     * and drops isChildArea and judgeMode.
     */
    List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfo(Long collectArea, Integer collectYear, Boolean onlineCompany, List<Long> sonAreas, Byte isChildArea, Integer judgeMode);

    List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfoBackup(AreaModel areaOfCountry, Integer collectYear, Boolean onlineCompany, List<Long> sonAreas);

    /**
     * 获取企业等级分类统计数量
     *
     * @param searchModel
     * @return
     */
    ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 searchModel);

    /**
     * 同 getBusinessStateComCount
     *
     * @param searchModel
     * @return
     */
    List<ComBusinessCountVo> getBusinessStateComCountBatch(GradeSearchV314 searchModel);

    /**
     * 首页使用的统计方案，与 getBusinessStateComCount 类似
     *
     * @param searchModel
     * @return
     */
    ComBusinessCountVo getBusinessStateComCountToHome(GradeSearchV314 searchModel);

    /**
     * 获取申报企业ID列表，申报完成时间范围，申报对应的地区、年份
     *
     * @param searchModel
     * @return
     */
    Set<Long> getComCidToHome(GradeSearchV314 searchModel);

    /**
     * Paged form of listWorkProcess over the same WorkProgressStatisticSearchVo.
     */
    PageInfo<CompanyGradeWorkProgress> pageWorkProcess(JqGridParam jqGridParam, WorkProgressStatisticSearchVo searchVo);

    List<CompanyGradeWorkProgress> listWorkProcess(WorkProgressStatisticSearchVo searchVo);

    /**
     * Takes no input and returns nothing, as do handSelfAndRiskData and workProcessRankTask.
     */
    void handGradeHisData();

    /**
     * Saves a batch of ClassifySelfExaminationRecord and returns a boxed Integer; the page method
     * below takes a single record alongside JqGridParam.
     */
    Integer saveClassifySelfExaminationRecord(List<ClassifySelfExaminationRecord> list2);

    PageInfo<ClassifySelfExaminationRecord> pageClassifySelfExaminationRecord(JqGridParam jqGridParam, ClassifySelfExaminationRecord selfExaminationRecord);

    void saveClassifySelfExaminationRecordByEvaluationId(Long cid);

    void handSelfAndRiskData();

    /**
     * Returns a single Integer, while getBusinessStateComCountToHomeV322 below returns a full
     * ComBusinessCountVo.
     */
    Integer getBusinessStateComCountV322(GradeSearchV314 searchModel);

    /**
     * 首页使用的统计方案，与 getBusinessStateComCountV322 类似
     *
     * @param searchModel
     * @return
     */
    ComBusinessCountVo getBusinessStateComCountToHomeV322(GradeSearchV314 searchModel);

    /**
     * Shares the WorkProgressStatisticSearchVo used by the work progress page and list.
     */
    List<CompanyGradeWorkProgress> collectClasscImpIndu(WorkProgressStatisticSearchVo searchVo);

    /**
     * 获取企业基本分类比率
     *
     * @param searchVo
     * @return
     */
    HomeEnergyEfficiencyVo getCompanyClassifyRate(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo energyVo);

    void workProcessRankTask();

    /**
     * Takes a SysArea as its search argument.
     */
    List<SysArea> listArea(SysArea searchArea);

    /**
     * Returns a Set, so each suspended cid appears once.
     */
    Set<Long> getSuspendCidSet(Long areaId);

    /**
     * 获取申报数据来源统计数量
     *
     * @param searchModel
     * @return
     */
    List<Long> countGradeSourceCidList(GradeSearchV314 searchModel);

    /**
     * Deprecated, so callers get a compiler warning; getCreditSuperviseComplianceCountNew takes
     * the same search model and returns a CreditSuperviseComplianceVo instead of hutool's Pair of
     * two Longs.
     */
    @Deprecated
    Pair<Long,Long> getCreditSuperviseComplianceCount(GradeSearchV314 searchModel);

    CreditSuperviseComplianceVo getCreditSuperviseComplianceCountNew(GradeSearchV314 searchModel);

    /**
     * Batch lookup by a list of cids, next to selectGradeChangeClassc, which takes company ids the
     * same way.
     */
    List<CompanyGradeV3> getGradeByCids(List<Long> companyCids);

    List<CompanyGradeChangeClassc> selectGradeChangeClassc(List<Long> companyIds);

    /**
     * Takes no filter and returns a list of Long ids.
     */
    List<Long> listAllDecCids();
    void delCompanyGradeV3ById(List<Long> exist);
}
