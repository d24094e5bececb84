package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.pojo.DoseMonitorDataMaperModel;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 职业病危害因素随访基本信息表 Mapper 接口
 * </p>
 *
 */
public interface ReformItemPushRecordMapper extends HSEMapper<ReformItemBasic> {

    /**
     * table is an Integer here, and the id list is bound under the name list.
     */
    void backupReformToPilot(@Param("list") List<Long> list, @Param("table")Integer table);

    /**
     * With a single unannotated ReformSearchVo, its properties are referenced in the SQL directly
     * by name.
     */
    List<ReformItemBasic> getReformItemBasicList(ReformSearchVo searchParam);

    /**
     * The caller's idList is visible to the SQL only as list.
     */
    Integer deleteReformCheckMeasure(@Param("list") List<Long> idList);

    List<ReformItemBasic> getReformCompanyAreaDetail(@Param("cidList") List<Long> cidList);

    Integer updateReformItemSourceMulti(@Param("idList") List<Long> idList);

    List<Long> getLastReformHaveKeyFactor(@Param("lastReformIdList") List<Long> lastReformIdList);

    @Select("<script>SELECT r.*, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = 2 AND IFNULL(p.no_good_check_point_count, 0) = 0 <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> passJCCBRefrom(@Param("cidList") List<Long> ids);

    @Select("<script>SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end FROM hc_check_plan p WHERE p.is_valid = 1 AND IFNULL(p.no_good_check_point_count, 0) &gt; 0 <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList != null and checkIdList.size() > 0\">AND p.id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"checkIdList == null or checkIdList.size() == 0\">AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source_id = p.id)</if> ORDER BY p.id</script>")
    List<CheckPlan> getNotConvertToReformByRiskData(@Param("cidList")List<Long> cidList,
                                                    @Param("checkIdList")List<Long> checkIdList);

    List<ReformItemBasic> getReformItemBasicIdListBySourceId(@Param("sourceIdList")List<Long> sourceIdList);

    List<RiskExposeEvaluateData> getEvaluateDataList(@Param("riskIdList")List<Long> factoryRiskIdList,@Param("isOver")Boolean isOver);

    @Select("<script>SELECT r.*, p.related_job_evaluation_id risk_expose_evaluate_id, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND p.update_date &gt; r.update_date <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getUpdateCheckWithRisk(@Param("cidList")List<Long> cidList);

    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion LIKE '%禁忌%' <if test=\"tjIds != null and tjIds.size() > 0\">AND CAST(p.id AS CHAR) NOT IN <foreach collection=\"tjIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"dateStr != null and dateStr != ''\">AND p.check_time &gt;= #{dateStr}</if> ORDER BY p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getListByConclusions(@Param("tjIds")List<String> tjIds,
                                                         @Param("cidList") List<Long> cidList,@Param("dateStr") String dateStr);

    List<WandaDeclare> getDeclareMapByCid(@Param("cidList") List<Long> cidList);

    /**
     * The List result can repeat a cid, while the same-named method in ReformItemBasicNewMapper
     * returns a Set.
     */
    List<Long> getDeclareNoCompletedList(@Param("cidList")List<Long> cidList);

    List<PhcPhysicalCheckV3221> getPhysicalList(@Param("cidList")List<Long> cidList, @Param("effectiveDateStr")String effectiveDate
    , @Param("yearNum")Integer yearNum);

    List<CheckPlan> getCheckList(@Param("cidList")List<Long> cidList, @Param("effectiveDateStr")String effectiveDate
            , @Param("yearNum")Integer yearNum, @Param("checkType")List<Integer> checkType
            , @Param("occType")String occType);

    List<CertificateStaffDetail> getTrainList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDate
            , @Param("type")Integer type, @Param("isCompleted")Boolean isCompleted);

    List<TsProjectSimple> getThreeSimultaneousList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDate
            , @Param("isCompleted")Boolean isCompleted);

    List<ProtectEquipIssueRecord> getProtectEquipList(@Param("cidList")List<Long> cidList, @Param("year")Integer year
                , @Param("isCompleted")Boolean isCompleted);

    List<WarnSignManage> getWarnSignList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDate
                ,@Param("isCompleted") Boolean isCompleted);

    /**
     * year is a String here, taken from the caller's currentYear.
     */
    List<Long> get234Completed(@Param("cidList")List<Long> cidList, @Param("archiveTypeList")List<Integer> archiveTypeList
            , @Param("year")String currentYear);

    List<Long> getDoc5Completed(@Param("cidList")List<Long> cidList);



    List<Long> getPersonDoseUnCompletedList(@Param("cidList")List<Long> cidList
            , @Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    List<DoseMonitorDataMaperModel> getPersonDoseOverList(@Param("cidList")List<Long> cidList
        , @Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    /**
     * This returns a List, not a Set, so repeated cids are kept, unlike the same-named method in
     * ReformItemBasicNewMapper.
     */
    List<Long> getUnCompletedFangShangCidList(@Param("cidList") List<Long> cidList, @Param("type") Integer type
            , @Param("effectiveDateStr") String effectiveDate);

    /**
     * This takes Long ids, while the same-named method in ReformItemBasicNewMapper takes String
     * ids.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status IN (1, 2, 3) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<ReformItemBasic> getNewToNormalAndNotPauseStatus(@Param("cidList")List<Long> ids);

    @Select("<script>SELECT id FROM company WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"type == '越城区小微企业'\">AND scale IN ('小型', '微型')</when><otherwise>AND company_case IN ('2', '3')</otherwise></choose> ORDER BY id</script>")
    List<Long> getCompanyList(@Param("cidList")List<Long> cidList,  @Param("type")String type);

    /**
     * 判断是否存在信息已维护至后台但是未删除的随访信息
     * @param cidList
     * @return
     */
    List<Long> getBackDoseMonitorAndNoDeleteReform(@Param("cidList")List<Long> cidList);

    List<ReformItemBasic> getUnExistQaRecordList(@Param("cidList")List<Long> cidList,@Param("riskType")List<Integer> riskType);

    /**
     * 获取超4年风险
     * @param id
     * @param year
     * @return
     */
    Boolean getHashRisk(Long id,int year);

    /**
     * The SQL receives the ids as cidList and the table name as tableName.
     */
    void updateGRJLWarnStatus(@Param("cidList")List<Long> batachs, @Param("tableName")String table);

    /**
     * 同步防扩散
     * @param list
     * @param checkTime
     */
    void insertPhcFangSheTime(@Param("cidList")List<Long> list ,@Param("checkTime")String checkTime);
    /**
     * The ids reach the SQL as cidList.
     */
    void deletePhcFangSheTime(@Param("cidList")List<Long> batachs);
}
