package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Select;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3FinishLog;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3;
import cn.belrilia.modules.health.entity.base.company.grade.vo.GradeSearchV311;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;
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
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Grade mapper. Batch writes bind their list under a fixed name such as gradeList, gradeHisList or
 * recordList. A method taking one unannotated argument exposes that object's properties to its
 * statement without a prefix. An empty list given to a batch insert reaches the statement as it
 * is, with no guard here.
 */
public interface CompanyGradeV3Mapper extends HSEMapper<CompanyGradeV3> {

    /**
     * 批量插入分级采集数据
     *
     * @param gradeSaveList
     */
    int insertGrades(@Param("gradeList") List<CompanyGradeV3> gradeSaveList);

    /**
     * 批量插入分级变更日志
     */
    int insertGradeChangeLog(@Param("gradeList") List<GradeV3ChangeLog> otherGradeChangeLogList);

    /**
     * 批量插入
     *
     * @param list
     * @return
     */
    int insertGradeHiss(@Param("gradeHisList") List<CompanyGradeHisV3> list);

    /**
     * Takes no argument, so which history rows it deletes is decided entirely by the statement.
     * The int is the affected row count.
     */
    int delGradeHiss();

    /**
     * 批量插入
     *
     * @param gradeFinishLog
     * @return
     */
    int insertGradeFinishLog(@Param("gradeFinishLog") List<CompanyGradeV3FinishLog> gradeFinishLog);

    /**
     * Company ID and year are both bound by name. A null for either is passed through unchanged.
     */
    List<CompanyGradeV3FinishLog> getGradeFinishLogList(@Param("cid") Long cid, @Param("year") Integer year);


    /**
     * 查询所有企业分级信息
     *
     * @return
     */
    List<CompanyGradeV3> listAllCompanyGrade(@Param("cid") Long cid);

    /**
     * 企业分级 后台 列表查询
     *
     * @param search
     * @return
     */
    List<CompanyGradeVoV3> caegoryListDataV311PageInfo(@Param("search") GradeSearchV311 search);

    /**
     * 统计 应分类企业中的A B C D待处置建议数量
     *
     * @param searchParam
     */
    List<GradeV3CollectModel> collectCompanyGradeByCateGory(GradeV3CollectModel searchParam);

    /**
     * Shares its argument type with collectCompanyGradeByCateGory but maps to its own statement by
     * method name, so the two are not interchangeable.
     */
    List<GradeV3CollectModel> collectCompanyGradeByCateGory2(GradeV3CollectModel searchParam);

    /**
     * These three area-count queries all bind the form as "form", unlike the unannotated collect
     * methods. Each runs its own statement.
     */
    List<AreaGradeNumModel> listAreaGradeInfo(@Param("form") GradeV3AreaSearchForm form);

    List<AreaGradeNumModel> listAreaGradeInfoByabc(@Param("form") GradeV3AreaSearchForm form);
    List<AreaGradeNumModel> listAreaGradeInfo2(@Param("form") GradeV3AreaSearchForm form);


    /**
     * 职业病危害因素评估认定企业统计
     * @param searchParam
     * @return
     */
    List<GradeDryingProInfoModel> gradeDryingProInfo(GradeDryingProInfoSearchForm searchParam);

    /**
     * The CompanyGradeHis entity itself is the filter. As the sole unannotated argument, its
     * properties are read directly by the statement.
     */
    List<CompanyGradeHis> getCompanyGradeHisList(CompanyGradeHis companyGradeHis);

    /**
     * These list and export queries take GradeSearchV314 unannotated, so their statements read its
     * fields without a prefix.
     */
    List<CompanyGradeVoV314> caegoryListDataV314PageInfo(GradeSearchV314 search);
    List<CompanyGradeVoV314> caegoryListDataV314PageInfo2(GradeSearchV314 search);
    List<CompanyGradeVoV314> exportCaegoryListDataV314(GradeSearchV314 searchparam);
    List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 searchparam);
    /**
     * Returns primitive long. If the statement yields no value, MyBatis throws instead of
     * returning zero, so the count query must always produce one row.
     */
    long countWaitCheck(GradeSearchV314 search);
    long countNoEvaluate(GradeSearchV314 search);
    /**
     * Single-row result. A statement matching more than one row makes MyBatis throw rather than
     * pick one.
     */
    CompanyGradeV3CollectVo collectWorkTipsInfo(GradeSearchV314 search);
    /**
     * Also primitive long, so the same must-return-a-row rule as the counts above applies.
     */
    long collectCompanyGradeV3Rec(GradeSearchV314 search);

    /**
     * 按指标集计-分级(包括对接平台补录数据)[街镇-本级、区县-所有下级]
     * @return
     */
    List<GradeV3CollectAreaModel> collectGradeCaseInfo(GradeV3CollectAreaParam param);

    /**
     * 按指标集计-自主评估填报[区县-本级、区县-所有下级]
     * @param param
     * @return
     */
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfo(GradeV3CollectAreaParam param);
    /**
     * Same argument and result types as collectGradeCaseSelfInfo, but mapped to a separate
     * statement.
     */
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfoBackup(GradeV3CollectAreaParam param);
    /**
     * 按指标集计-自主评估填报[街镇-本级、街镇]
     * @return
     */
    List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfo(@Param("area")AreaModel area,@Param("gradeYear")Integer gradeYear
    ,@Param("order") String order,@Param("onlyThislevel") Boolean onlyThislevel
    ,@Param("streetList") List<Long> streetList,@Param("systemDeploymentSource") Byte systemDeploymentSource,@Param("isFcyth") Integer isFcyth);
    /**
     * Unlike collectStreetGradeCaseSelfInfo, this one also binds dataYear and has no
     * systemDeploymentSource or isFcyth parameter. Both street methods spell the flag
     * onlyThislevel with a lowercase l. Statement references must match that case exactly.
     */
    List<GradeV3CollectAreaModel> collectStreetGradeCaseSelfInfoBackup(@Param("area")AreaModel area,@Param("dataYear") Integer dataYear,@Param("gradeYear")Integer gradeYear
            ,@Param("order") String order,@Param("onlyThislevel") Boolean onlyThislevel
            ,@Param("streetList") List<Long> streetList);

    /**
     * 按指标集计-后台自主评估填报
     * @return
     */
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfoByAreaId(@Param("area")AreaModel area,@Param("dataYear") Integer dataYear,@Param("gradeYear")Integer gradeYear
            ,@Param("onlyThisLevel") Boolean onlyThisLevel,@Param("systemDeploymentSource") Byte systemDeploymentSource,@Param("isFcyth") Integer isFcyth);
    /**
     * Same as collectGradeCaseSelfInfoByAreaId without systemDeploymentSource and isFcyth. Here
     * the flag is bound as onlyThisLevel with a capital L.
     */
    List<GradeV3CollectAreaModel> collectGradeCaseSelfInfoByAreaIdBackup(@Param("area")AreaModel area,@Param("dataYear") Integer dataYear,@Param("gradeYear")Integer gradeYear
            ,@Param("onlyThisLevel") Boolean onlyThisLevel);
    /**
     * 按指标集计-自主评估填报[去年数据]
     * @param param
     * @return
     */
    List<GradeV3CollectAreaModel> collectPreYearGradeCaseSelfInfo(GradeV3CollectAreaParam param);

    /**
     * 统计待评估、待复核企业获取指定行政区域的已发起处置建议的企业数量(直接本区域)
     *
     * @param searchVo
     * @return
     */
    ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 searchVo);

    /**
     * 统计待评估、待复核企业获取指定行政区域的已发起处置建议的企业数量(直接下级区域)
     *
     * @param searchVo
     * @return
     */
    List<ComBusinessCountVo> getBusinessStateComCountBatch(GradeSearchV314 searchVo);

    /**
     * 统计待评估、待复核企业获取指定行政区域的已发起处置建议的企业数量(包括该区域下级)
     *
     * @param searchVo
     * @return
     */
    ComBusinessCountVo getBusinessStateComCountToHome(GradeSearchV314 searchVo);

    /**
     * 获取指定行政区域(包括该区域下级)的企业ID
     *
     * @param searchVo
     * @return
     */
    Set<Long> getComCidToHome(GradeSearchV314 searchVo);

    /**
     * 保存官网分级自陈报记录
     * @param recordList
     * @return
     */
    Integer saveClassifySelfExaminationRecord(@Param("recordList") List<ClassifySelfExaminationRecord> recordList);

    /**
     * 查询官网分级自陈报记录
     * @param searchVo
     * @return
     */
    List<ClassifySelfExaminationRecord> selectClassifySelfExaminationRecord(@Param("searchVo") ClassifySelfExaminationRecord searchVo);

    /**
     * 获取所有的需要分级或自陈暂存的企业
     * @return
     */
    List<Long> getAllNeedHandSelfAndRiskData();

    /**
     * 查询所有的需要分级的企业
     */
    List<Long> getAllNeedGradeData(GradeSearchV314 searchVo);
    /**
     * 查询新增的已分级企业
     */
    List<Long> getNewHasGradeComData(GradeSearchV314 searchVo);
    /**
     * 查询新增的企业
     */
    List<Long> getNewComData(GradeSearchV314 searchVo);


    /**
     * Takes a single unannotated search object, so the statement reads
     * WorkProgressStatisticSearchVo fields without a prefix.
     */
    List<CompanyGradeWorkProgress> collectClasscImpIndu(WorkProgressStatisticSearchVo searchVo);

    /**
     * 清空数据
     */
    void truncateCompanyGradeV3();

    /**
     * Takes no arguments, so which areas come back is set only by the statement.
     */
    @Select("SELECT id, id AS area_id, name AS area_name, name, level, parent_id, province_id, city_id, order_by AS sort FROM sys_area WHERE is_valid = 1 AND level IN (2, 3) ORDER BY level, order_by, id")
    List<AreaModel> getProcessAreas();

    /**
     * Void and argument-free, so the caller never learns how many rows were removed.
     */
    void delGradeProgressRankModel();

    /**
     *
     * @param workProcessList
     */
    void saveGradeProgressRankModel(@Param("workProcessList") List<GradeProgressRankModel> workProcessList);

    /**
     *
     * @param param
     * @return
     */
    GradeProgressRankModel getGradeProgressRankModel(GradeProgressRankModel param);

    /**
     * Company ID is bound by name. The result is a Set, so duplicate IDs returned by the statement
     * collapse into one entry.
     */
    Set<Long> getSuspendCid(@Param("cid") Long cid);

    /**
     *
     * @param search
     * @return
     */
    List<Long> countGradeSourceCidList(GradeSearchV314 search);

    /**
     * 信用监管-新增符合监管要求企业数量 已完成评估的企业（X+过往分级且未改制企业）/已过基础评估时间的企业（存在暂存未提交等未完成分级）
     * @param searchParam
     * @return
     */
    @Deprecated
    Pair<Long,Long> getCreditSuperviseComplianceCount(@Param("searchParam") GradeSearchV314 searchParam);

    /**
     * 信用监管-新增符合监管要求企业数量 已完成评估的企业（X+过往分级且未改制企业）/已过基础评估时间的企业（存在暂存未提交等未完成分级）
     * @param searchParam
     * @return
     */
    CreditSuperviseComplianceVo getCreditSuperviseComplianceCountNew(@Param("searchParam")GradeSearchV314 searchParam);

    /**
     * The ID list is bound as "cidList" for the statement to iterate and is passed through as it
     * is.
     */
    List<CompanyGradeChangeClassc> selectGradeChangeClassc(@Param("cidList") List<Long> cidList);

    /**
     * Takes no filter argument, so the statement alone decides which company IDs are listed.
     */
    List<Long> listAllDecCids();
}
