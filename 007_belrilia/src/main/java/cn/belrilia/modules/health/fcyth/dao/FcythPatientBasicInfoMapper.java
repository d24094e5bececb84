/*
 * Handles patient basic info and the queries around it: converting diagnosis rows, listing and
 * counting patients, and looking up archives, checks and risk factors. getConvertList returns only
 * bx_zyb rows that have no fcyth_convert_log entry yet, and insertLog writes those entries under
 * the same business_name and business_id. Logging each converted row after conversion therefore
 * keeps the next conversion run from picking it up again. Patient lists and counts share one
 * region filter in which a level of 1 to 4 picks the province, city, area or street column and any
 * other level falls back to the area id itself.
 */
package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.bx.entity.BxJd;
import cn.belrilia.modules.health.bx.entity.BxZyb;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;
import cn.belrilia.modules.health.fcyth.model.ConvertModel;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoPieChartData;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

public interface FcythPatientBasicInfoMapper extends HSEMapper<FcythPatientBasicInfo> {



    /**
     * A null is_valid counts as valid, the job prefers other_job over job, and factor_name takes
     * the first risk factor whose paramcode matches, with LIMIT 1 keeping several matches from
     * breaking the subquery. A null or empty credit code leaves the rows unfiltered by company.
     * Rows come oldest diagnosis first.
     */
    @Select("<script>SELECT z.id business_id, 'bx_zyb' business_name, z.employers_name company_name, z.employers_credit_code, z.staff_name, z.idcard id_card, z.diagnosis_unit physical_exam_org_name, z.diagnosis_date check_time, IFNULL(z.other_job, z.job) job_name, z.occupational_name conclusion_text, z.examine_advice suggest, (SELECT f.name_ch FROM occupational_risk_factors f WHERE f.paramcode = z.contact_hazard_code LIMIT 1) factor_name, z.occupational_name, z.occupational_type, z.harm_year, z.harm_month FROM bx_zyb z WHERE IFNULL(z.is_valid, 1) = 1 AND NOT EXISTS (SELECT 1 FROM fcyth_convert_log l WHERE l.business_name = 'bx_zyb' AND l.business_id = z.id)<if test='unifiedSocialCc != null and unifiedSocialCc != \"\"'> AND z.employers_credit_code = #{unifiedSocialCc}</if> ORDER BY z.diagnosis_date, z.id</script>")
    List<ConvertModel> getConvertList(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * Writes one row per list entry in a single statement; a null createDate becomes NOW(). The
     * list must be non-empty for the VALUES clause to be valid.
     */
    @Insert("<script>INSERT INTO fcyth_convert_log (business_id, business_name, patient_id, create_date) VALUES <foreach collection='logList' item='l' separator=','>(#{l.businessId}, #{l.businessName}, #{l.patientId}, IFNULL(#{l.createDate}, NOW()))</foreach></script>")
    void insertLog(@Param("logList") List<ConvertModel> logList);

    /**
     * confirm_type shown is the highest value among the patient's valid archives, or null when
     * there are none, but the confirmType filter matches any valid archive. For example, a patient
     * with archives of type 1 and 2 shows 2 yet still appears when filtering for 1. Because
     * company and area are LEFT JOINed, a patient with no company passes unless areaId is set.
     */
    @Select("<script>SELECT p.id, p.name, p.gender, p.id_card, p.id_card id_card_code, p.cid, (SELECT MAX(a.confirm_type) FROM fcyth_patient_archive a WHERE a.patient_id = p.id AND a.is_valid = 1) confirm_type FROM fcyth_patient_basic_info p LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE p.is_valid = 1<if test='param.patientId != null'> AND p.id = #{param.patientId}</if><if test='param.cid != null'> AND p.cid = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.level == 1'>s.province_id</when><when test='param.level == 2'>s.city_id</when><when test='param.level == 3'>s.area_id</when><when test='param.level == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if><if test='param.keyword != null and param.keyword != \"\"'> AND (p.name LIKE CONCAT('%', #{param.keyword}, '%') OR p.archive_unit LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.confirmType != null'> AND EXISTS (SELECT 1 FROM fcyth_patient_archive a WHERE a.patient_id = p.id AND a.is_valid = 1 AND a.confirm_type = #{param.confirmType})</if><if test='param.startTime != null'> AND p.join_time &gt;= #{param.startTime}</if><if test='param.endTime != null'> AND p.join_time &lt;= #{param.endTime}</if> ORDER BY p.join_time DESC, p.id DESC</script>")
    List<PneumoconiosisPatientVo> pneumoconiosisPatientList(@Param("param") FcythSearchParam param);

    /**
     * Uses the same highest-confirm_type rule, so each patient falls into at most one of the two
     * type counts: a patient with archives of type 1 and 2 counts only toward the type-2 total.
     * COUNT(DISTINCT x.cid) skips patients whose cid is null.
     */
    @Select("<script>SELECT COUNT(DISTINCT IF(x.confirm_type = 2, x.id, NULL)) pneumoconiosis_patient_num, COUNT(DISTINCT IF(x.confirm_type = 1, x.id, NULL)) yscfb_num, COUNT(DISTINCT x.cid) duty_company_num FROM (SELECT p.id, p.cid, (SELECT MAX(a.confirm_type) FROM fcyth_patient_archive a WHERE a.patient_id = p.id AND a.is_valid = 1) confirm_type FROM fcyth_patient_basic_info p LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE p.is_valid = 1<if test='param.cid != null'> AND p.cid = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.level == 1'>s.province_id</when><when test='param.level == 2'>s.city_id</when><when test='param.level == 3'>s.area_id</when><when test='param.level == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if>) x</script>")
    PneumoconiosisPatientCountVo countPneumoconiosisPatientNum(@Param("param") FcythSearchParam param);

    /**
     * Each list on param adds an EXISTS test on the patient's valid archives, so a patient is
     * returned once however many archives match.
     */
    @Select("<script>SELECT p.* FROM fcyth_patient_basic_info p LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE p.is_valid = 1<if test='param.cid != null'> AND p.cid = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.level == 1'>s.province_id</when><when test='param.level == 2'>s.city_id</when><when test='param.level == 3'>s.area_id</when><when test='param.level == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if><if test='param.keyword != null and param.keyword != \"\"'> AND (p.name LIKE CONCAT('%', #{param.keyword}, '%') OR p.archive_unit LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.occupationalNames != null and param.occupationalNames.size() > 0'> AND EXISTS (SELECT 1 FROM fcyth_patient_archive a WHERE a.patient_id = p.id AND a.is_valid = 1 AND <foreach collection='param.occupationalNames' item='i' open='a.occupational_name IN (' separator=',' close=')'>#{i}</foreach>)</if><if test='param.confirmType != null'> AND EXISTS (SELECT 1 FROM fcyth_patient_archive a WHERE a.patient_id = p.id AND a.is_valid = 1 AND a.confirm_type = #{param.confirmType})</if> ORDER BY p.join_time DESC, p.id DESC</script>")
    List<PatientVo> patientList(@Param("param") FcythSearchParam param);

    /**
     * Returns the whole tree with no filter or ordering.
     */
    @Select("select * from occupational_disease_tree")
    List<PatientCategoryVo> getPatientCategoryList();

    /**
     * ids must be non-empty. Names come back in id order, and a repeated id yields its name only
     * once.
     */
    @Select("<script>SELECT t.name FROM occupational_disease_tree t WHERE <foreach collection='ids' item='i' open='t.id IN (' separator=',' close=')'>#{i}</foreach> ORDER BY t.id</script>")
    List<String> getOccNameList(@Param("ids") List<Long> ids);

    /**
     * Matches valid factors by exact name; the list must be non-empty.
     */
    @Select("<script>SELECT f.* FROM occupational_risk_factors f WHERE f.is_valid = 1 AND <foreach collection='factorNameList' item='i' open='f.name_ch IN (' separator=',' close=')'>#{i}</foreach> ORDER BY f.id</script>")
    List<OccupationalRiskFactors> factorList(@Param("factorNameList") List<String> factorNameList);

   /**
    * Distinct company ids of valid patients, with null cids left out.
    */
   @Select("select  distinct cid from fcyth_patient_basic_info where is_valid = 1 and cid is not null")
    List<Long> getPatientCidList();


    /**
     * Has no is_valid test, so a patient already marked invalid is still returned by id.
     */
    @Select("SELECT p.* FROM fcyth_patient_basic_info p WHERE p.id = #{patientId}")
    PatientVo getPatientDetail(Long patientId);

    /**
     * When either collection is null or empty, its branch becomes 1 = 0 and the query returns no
     * rows instead of being left unfiltered on that column. A row must match both a listed cid and
     * a listed id card.
     */
    @Select("<script>SELECT s.* FROM phc_physical_staff_check_info_v3221 s WHERE s.is_valid = 1 AND <choose><when test='cids != null and cids.size() > 0'><foreach collection='cids' item='i' open='s.cid IN (' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose> AND <choose><when test='idCardSet != null and idCardSet.size() > 0'><foreach collection='idCardSet' item='i' open='s.idcard_code IN (' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose> ORDER BY s.check_time DESC, s.id DESC</script>")
    List<PhcPhysicalStaffCheckInfo> archivePhcListData(@Param("cids") List<Long> cids, @Param("idCardSet") Set<String> idCardSet);

    /**
     * Changes is_apply, the updater and the update time of one patient only.
     */
    @Update("UPDATE fcyth_patient_basic_info SET is_apply = #{isApply}, update_by = #{userId}, update_date = NOW() WHERE id = #{patientId}")
    void updateApplyState(@Param("patientId") Long patientId, @Param("isApply") int isApply, @Param("userId") Long userId);

    void delBasicInfoBySourceIds(@Param("sourceIds") List<String> sourceIds);

    //软删除
    @Update("UPDATE fcyth_patient_archive SET is_valid = 0, update_date = NOW() WHERE patient_id = #{id} AND physical_exam_org_name = #{orgName} AND check_time = #{checkTime}")
    void delPatientArchive(@Param("id") Long id, @Param("orgName") String orgName, @Param("checkTime") Date checkTime);

    //软删除
    @Update("UPDATE fcyth_patient_factor f JOIN fcyth_patient_archive a ON a.id = f.archive_id SET f.is_valid = 0, f.update_date = NOW() WHERE a.patient_id = #{id} AND a.physical_exam_org_name = #{orgName} AND a.check_time = #{checkTime}")
    void delPatientFactor(@Param("id") Long id, @Param("orgName") String orgName, @Param("checkTime") Date checkTime);

    /**
     * 档案查询职业病鉴定数据
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT j.* FROM bx_jd j WHERE IFNULL(j.is_valid, 1) = 1<if test='patientId != null'> AND j.idcard = (SELECT p.id_card FROM fcyth_patient_basic_info p WHERE p.id = #{patientId})</if><if test='idcard != null and idcard != \"\"'> AND j.idcard = #{idcard}</if><if test='unifiedSocialCc != null and unifiedSocialCc != \"\"'> AND j.employers_credit_code = #{unifiedSocialCc}</if> ORDER BY j.diagnosis_date DESC, j.id DESC</script>")
    List<BxJd> archiveJDDataPage(FcythSearchParam searchParam);

    /**
     * 档案查询职业病诊(报)断证明书数据
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT z.* FROM bx_zyb z WHERE IFNULL(z.is_valid, 1) = 1<if test='patientId != null'> AND z.idcard = (SELECT p.id_card FROM fcyth_patient_basic_info p WHERE p.id = #{patientId})</if><if test='idcard != null and idcard != \"\"'> AND z.idcard = #{idcard}</if><if test='unifiedSocialCc != null and unifiedSocialCc != \"\"'> AND z.employers_credit_code = #{unifiedSocialCc}</if> ORDER BY z.diagnosis_date DESC, z.id DESC</script>")
    List<BxZyb> archiveZYBDataPage(FcythSearchParam searchParam);

    /**
     * An empty id-card set gives no rows through 1 = 0, while an empty credit-code list simply
     * drops the company filter.
     */
    @Select("<script>SELECT p.* FROM fcyth_patient_basic_info p WHERE p.is_valid = 1 AND <choose><when test='idCardSet != null and idCardSet.size() > 0'><foreach collection='idCardSet' item='i' open='p.id_card IN (' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose><if test='creditCodeList != null and creditCodeList.size() > 0'> AND <foreach collection='creditCodeList' item='i' open='p.employers_credit_code IN (' separator=',' close=')'>#{i}</foreach></if></script>")
    List<FcythPatientBasicInfo>  selectByIdCardAndCreditCode(@Param("idCardSet") Set<String> idCardSet,
                                               @Param("creditCodeList") List<String> creditCodeList);

    /**
     * 根据主键更新数据
     * @param patientBasicInfo
     */
    @Update("UPDATE fcyth_patient_basic_info SET name = #{name}, cid = #{cid}, archive_unit = #{archiveUnit}, id_card = #{idCard}, age = #{age}, gender = #{gender}, native_place = #{nativePlace}, join_time = #{joinTime}, employers_credit_code = #{employersCreditCode}, is_apply = #{isApply}, source_id = #{sourceId}, update_by = #{updateBy}, update_date = NOW() WHERE id = #{id}")
    void updateById(FcythPatientBasicInfo patientBasicInfo);

    /**
     * 根据身份证号和信用代码查询
     * @param idCard
     * @param creditCode
     * @return
     */
    @Select("SELECT p.* FROM fcyth_patient_basic_info p WHERE p.is_valid = 1 AND p.id_card = #{idCard} AND p.employers_credit_code = #{creditCode}")
    List<FcythPatientBasicInfo> selectByIdCardCreditCode(@Param("idCard") String idCard,
                                                    @Param("creditCode") String creditCode);

    /**
     * 按危害因素分组的饼图数据
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT a.occupational_name name, COUNT(DISTINCT a.patient_id) `value` FROM fcyth_patient_archive a JOIN fcyth_patient_basic_info p ON p.id = a.patient_id AND p.is_valid = 1 LEFT JOIN company c ON c.id = p.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE a.is_valid = 1<if test='param.confirmType != null'> AND a.confirm_type = #{param.confirmType}</if><if test='param.cid != null'> AND p.cid = #{param.cid}</if><if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.level == 1'>s.province_id</when><when test='param.level == 2'>s.city_id</when><when test='param.level == 3'>s.area_id</when><when test='param.level == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if> GROUP BY a.occupational_name ORDER BY `value` DESC, name</script>")
    List<PneumocoPieChartData> listByGroupFactor(@Param("param") SearchParam searchParam);
}
