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
 * Mapper of batch queries mostly keyed by lists of company ids. Each list is bound under the exact
 * name its SQL iterates over.
 */
public interface ReformItemBasicCommandMapper extends HSEMapper<ReformItemBasic> {

    /**
     * reformIds is bound as "list", and the Integer "table" is interpreted only inside the SQL.
     */
    void backupReformToPilot(@Param("list") List<Long> reformIds, @Param("table") Integer table);

    List<ReformItemBasic> getReformItemBasicList(ReformSearchVo searchModel);

    /**
     * Unlike the single-id deleteReformCheckMeasure in ReformItemAcceptanceRecordMapper, this
     * variant takes a list of ids bound as "list".
     */
    Integer deleteReformCheckMeasure(@Param("list")List<Long> checkMeasureIdList);

    List<ReformItemBasic> getReformCompanyAreaDetail(@Param("cidList")List<Long> cidList);

    Integer updateReformItemSourceMulti(@Param("idList")List<Long> idList);

    List<Long> getLastReformHaveKeyFactor(@Param("lastReformIdList") List<Long> lastReformIdList);

    @Select("<script>SELECT r.*, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND r.status = 2 AND IFNULL(p.no_good_check_point_count, 0) = 0 <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> passJCCBRefrom(@Param("cidList")List<Long> cidList);

    List<CheckPlan> getNotConvertToReformByRiskData(@Param("cidList")List<Long> cidList, @Param("checkIdList")List<Long> checkIdList);

    List<ReformItemBasic> getReformItemBasicIdListBySourceId(@Param("sourceIdList") List<Long> sourceIdList);

    /**
     * isOver is a Boolean, so a null value passes through to the SQL as null.
     */
    List<RiskExposeEvaluateData> getEvaluateDataList(@Param("riskIdList")List<Long>riskIdList,@Param("isOver")Boolean isOver);

    @Select("<script>SELECT r.*, p.related_job_evaluation_id risk_expose_evaluate_id, (SELECT MAX(a.id) FROM reform_item_acceptance_record a WHERE a.reform_item_id = r.id AND a.is_valid = 1) acc_last_id FROM reform_item_basic r JOIN hc_check_plan p ON p.id = r.reform_item_source_id AND p.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 3 AND p.update_date &gt; r.update_date <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getUpdateCheckWithRisk(@Param("cidList") List<Long> cidList);

    /**
     * Physical-check ids are matched as Strings, and dateStr arrives preformatted from the caller.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.conclusion LIKE '%禁忌%' <if test=\"tjIds != null and tjIds.size() > 0\">AND CAST(p.id AS CHAR) NOT IN <foreach collection=\"tjIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"dateStr != null and dateStr != ''\">AND p.check_time &gt;= #{dateStr}</if> ORDER BY p.id</script>")
    List<PhcPhysicalStaffCheckInfo> getListByConclusions(@Param("tjIds") List<String> tjIds
            , @Param("cidList") List<Long> cidList,  @Param("dateStr")String dateStr);

    List<WandaDeclare> getDeclareMapByCid(@Param("cidList")List<Long> cidList);

    List<Long> getDeclareNoCompletedList(@Param("cidList") List<Long> cidList);

    /**
     * effectiveDateStr is a caller-formatted date string, and yearNum is passed alongside it
     * unchanged.
     */
    List<PhcPhysicalCheckV3221> getPhysicalList(@Param("cidList")List<Long> cidList ,@Param("effectiveDateStr") String effectiveDateStr,@Param("yearNum")Integer yearNum);

    /**
     * checkType is a list while occType is a single String. Both are bound by name with the
     * company list.
     */
    List<CheckPlan> getCheckList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr")String effectiveDateStr, @Param("yearNum")Integer yearNum,
                                 @Param("checkType") List<Integer> checkType,@Param("occType") String occType
    );
    List<CertificateStaffDetail> getTrainList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDateStr,@Param("type")Integer type,@Param("isCompleted") Boolean isCompleted);

    List<TsProjectSimple> getThreeSimultaneousList(@Param("cidList")List<Long> cidList,@Param("effectiveDateStr") String effectiveDateStr,@Param("isCompleted")  Boolean isCompleted);

    List<ProtectEquipIssueRecord> getProtectEquipList(@Param("cidList")List<Long> cidList,@Param("year") Integer year,@Param("isCompleted")  Boolean isCompleted);

    List<WarnSignManage> getWarnSignList(@Param("cidList")List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr,@Param("isCompleted")  Boolean isCompleted);

    /**
     * Same bindings as get234Completed in CompanyRiskCompletionMapper, but only ids are returned.
     * The Java name asList is bound as "archiveTypeList".
     */
    List<Long> get234Completed(@Param("cidList") List<Long> cidList, @Param("archiveTypeList") List<Integer> asList, @Param("year") String year);

    List<Long> getDoc5Completed(@Param("cidList")List<Long> cidList);

    /**
     * Shares the isThirdParty and workStatus bindings with getPersonDoseOverList, which returns
     * records rather than ids.
     */
    List<Long> getPersonDoseUnCompletedList(@Param("cidList")List<Long> cidList, @Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    List<DoseMonitorDataMaperModel> getPersonDoseOverList(@Param("cidList")List<Long> cidList,@Param("isThirdParty")Boolean isThirdParty, @Param("workStatus")Integer workStatus);

    List<Long> getUnCompletedFangShangCidList(@Param("cidList")List<Long> cidList,@Param("type") Integer type,@Param("effectiveDateStr")  String effectiveDateStr);

    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status IN (1, 2, 3) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<ReformItemBasic> getNewToNormalAndNotPauseStatus(@Param("cidList") List<Long> cidList);

    @Select("<script>SELECT id FROM company WHERE is_valid = 1 <if test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"type == '越城区小微企业'\">AND scale IN ('小型', '微型')</when><otherwise>AND company_case IN ('2', '3')</otherwise></choose> ORDER BY id</script>")
    List<Long> getCompanyList(@Param("cidList") List<Long> cidList,@Param("type") String type);

    List<Long> getBackDoseMonitorAndNoDeleteReform(@Param("cidList") List<Long> cidList);

    List<ReformItemBasic> getUnExistQaRecordList(@Param("cidList") List<Long> cidList,@Param("riskType") List<Integer> riskType);

    Boolean getHashRisk(Long cid, int riskType);

    /**
     * oldCidList is bound as "cidList", and tableName picks the table at run time.
     */
    void updateGRJLWarnStatus(@Param("cidList")List<Long> oldCidList, @Param("tableName")String tableName);

    /**
     * Takes the same "cidList" binding as deletePhcFangSheTime below. checkTime is passed as a
     * String.
     */
    void insertPhcFangSheTime(@Param("cidList") List<Long> cidList,@Param("checkTime") String checkTime);

    void deletePhcFangSheTime(@Param("cidList") List<Long> businessIds);
}
