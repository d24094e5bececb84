package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompletionStatisticsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyCheckRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p/>
 * 企业风险完成率
 *
 * </p>
 */
public interface CompanyRiskCompletionMapper extends HSEMapper<CompanyRiskCompletion> {

    /**
     * The list and the count on the next method share the "searchModel" binding. A filter added to
     * one statement must be added to the other so totals match rows.
     */
    List<CompanyRiskCompletion> getCompanyRiskCompletionBySearchModel(@Param("searchModel") CompanyRiskCompletion searchModel) ;

    Integer getCompanyRiskCompletionBySearchModelCount(@Param("searchModel") CompanyRiskCompletion searchModel) ;

    /**
     * Statistics use the same search model as the list, so they describe the same filtered set.
     */
    ComRiskCompletionStatisticsVo getComRiskCompletionStatisticsVo(@Param("searchModel") CompanyRiskCompletion searchModel);

    List<Long> getPatrolList(@Param("searchModel") CompanyRiskCompletion searchModel);

    List<CompanyRiskCompletion> getDeclareNumMap(@Param("cidList")List<Long> cidList);

    List<CompanyRiskCompletion> getPhysicalCurNumMap(@Param("cidList")List<Long> cidList);
    List<CompanyRiskCompletion> getCheckCurNumMap(@Param("cidList")List<Long> cidList);

    List<RegionRiskNumInfoVo> getResolveComNumByRegionIdList(@Param("searchParam") RiskResolveResSearch searchParam);

    List<RegionRiskNumInfoVo> getNoPushComNumByRegionIdList(@Param("searchParam") RiskResolveResSearch searchParam);

    @Select("<script>SELECT c.id, c.name, c.area_id, c.pickup_count, 1 is_valid, NOW() create_date, SUM(r.generation_source = 3) jccb_num, SUM(r.generation_source = 3 AND r.status IN (0, 1, 2, 3)) jccb_no_num, SUM(r.generation_source = 4) jjz_num, SUM(r.generation_source = 4 AND r.status IN (0, 1, 2, 3)) jjz_no_num, SUM(r.generation_source = 5) yszyb_num, SUM(r.generation_source = 5 AND r.status IN (0, 1, 2, 3)) yszyb_no_num, SUM(r.generation_source = 24) person_dose_cb_num, SUM(r.generation_source = 24 AND r.status IN (0, 1, 2, 3)) person_dose_cb_no_num, SUM(r.generation_source = 21) jccbzg_num, SUM(r.generation_source = 21 AND r.status IN (0, 1, 2, 3)) jccbzg_no_num, SUM(r.generation_source = 11) person_dose_num, SUM(r.generation_source = 11 AND r.status IN (0, 1, 2, 3)) person_dose_no_num, SUM(r.generation_source = 10) physical_examination_num, SUM(r.generation_source = 12) declare_num, SUM(r.generation_source = 13) three_simultaneous_num, SUM(r.generation_source = 14) check_num, SUM(r.generation_source = 15) protect_equip_num, SUM(r.generation_source = 16) warn_sign_manage_num, SUM(r.generation_source = 17) training_num, SUM(r.generation_source = 18) health_manage_files_num, SUM(r.status IN (0, 1, 2, 3)) no_completed_num, MAX(r.acceptance_date) acceptance_date FROM company c LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 WHERE c.is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND c.id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY c.id, c.name, c.area_id, c.pickup_count ORDER BY c.id</script>")
    List<CompanyRiskCompletion> getAllCompanyRiskCompletionByIds(@Param("cidList")List<Long> cidList);

    //    单位机检逻辑，补充数据
    List<CompanyRiskCompletion> supplyCompanyCheckRiskCompletion(@Param("cidList")List<Long> cidList);

    /**
     * The binding name "areaLevle" is spelled as the SQL expects and must stay that way. The Date
     * result is null when no row matches.
     */
    Date getCompanyRiskCompletionMaxTime(@Param("areaLevle") Byte areaLevle, @Param("areaId") Long areaId);

    /**
     * The cutoff is passed as a formatted String rather than a Date, so the caller chooses its
     * format.
     */
    List<Long> getNeedUpdateCompanyRiskCompletion(@Param("cidList") List<Long> cidList, @Param("strMaxTime") String strMaxTime);

    List<CompanyRiskCompletion> getThreeTimeNum(@Param("cidList") List<Long> cidList);

    /**
     * The Java parameter asList is bound as "archiveTypeList". year is a String here, unlike the
     * Integer year elsewhere in this mapper.
     */
    List<CompanyRiskCompletion> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> asList, @Param("year") String year);

    List<Long> getPhyCompleteByCid(@Param("cidList") List<Long> cidList);

    List<Long> getRiskCompletedList(@Param("cidList") List<Long> cidList, @Param("year") Integer year, @Param("typeList") List<Byte> typeList);

    /**
     * tableName is bound as a parameter, so the target table is chosen at run time. testCidList is
     * bound as "cidList".
     */
    Integer deleteCompanyCheckRiskCompletion(@Param("cidList") List<Long> testCidList, @Param("tableName") String tableName);

    /**
     * Uses the same "cidList" and "tableName" bindings as the delete above, so both act on the
     * same table and company set.
     */
    Integer generateCompanyCheckRiskCompletion(@Param("cidList") List<Long> testCidList, @Param("tableName") String tableName);

    List<CompanyCheckRiskCompletion> checkRiskCompletedHeadData(@Param("searchParam") RiskResolveResSearch searchParam);

    /**
     * 获取全部企业检测风险完成数据
     * @param searchModel
     */
    List<CompanyCheckRiskCompletion> checkRiskCompletedListAllData(@Param("searchParam") RiskResolveResSearch searchModel);

    List<CompanyCheckRiskCompletion> checkRiskCompletedListSearchData(@Param("searchParam") RiskResolveResSearch searchModel);

    /**
     * type selects which count is taken over the same searchModel the list query uses.
     */
    Integer countCompanyRiskCompletionNumByType(@Param("searchModel") CompanyRiskCompletion searchModel, @Param("type")Integer type) ;
    List<Long> getUnresolvedAssessCompanyIds(@Param("cidList") List<Long> cidList);

    /**
     * startDate and endDate bound the range in addition to the company ids. Either may be null if
     * the caller passes one.
     */
    List<Long> getUnresolvedAssessCompanyIdsV2(@Param("cidList") List<Long> cidList,@Param("startDate")  Date startDate,@Param("endDate")  Date endDate);

    List<CompanyRiskCompletion> getCompanyRiskCompletion20250110(@Param("cidList")List<Long> cidList);
}
