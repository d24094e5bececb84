/*
 * Reads and updates the occupational disease register: a phc_occupational_diseaser header per
 * person and company, with one or more phc_occupational_diseaser_detail rows, each holding one
 * diagnosis. Most queries join the header to its valid details, so lists and COUNT(*) work per
 * diagnosis, while the counts of people use DISTINCT staff_id. Several counts accept only details
 * with is_sure = 1. Department and work names are resolved from the detail's check_dept_id and
 * check_work_id, not from the person's current post. The supervise_status column links the
 * supervise count to updateSuperviseStatus.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.pojo.CidDiseaserCount;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * Each filter of the param-driven queries applies only when set, and the list filters (orgIds,
 * workIds, diseaseNames, checkTypes, deptsOrWorks) only when non-empty. Time bounds are inclusive
 * on diagnosed_time. Where keywordEncrypt appears, staff_name is compared exactly with both
 * keyword and keywordEncrypt, while work number and disease name are substring matches. In the
 * export queries isDisease also filters dt.is_sure, which is returned under the alias is_disease.
 * deptOrWork equal to dept selects departments; any other value, null included, selects work
 * roles. countYearDiseasers adds is_sure = 1 whenever diagnosedType is non-null, whatever its
 * value.
 */
public interface PhcOccupationalDiseaserMapper extends HSEMapper<PhcOccupationalDiseaser> {

    /**
     * Returns one row per valid detail. The staff, basic info, department and work joins are LEFT,
     * so a diagnosis whose staff or post rows are gone still appears with null names. workStatus
     * is compared with IF(s.is_valid = 1, 1, 0): a valid staff row gives 1, and an invalid or
     * missing one gives 0, so workStatus 0 also returns diagnoses whose staff row no longer
     * exists. The newest diagnosis comes first, with header id breaking ties.
     */
    @Select("<script>SELECT p.id diseaser_id, p.staff_id, s.staff_name, p.staff_work_no, o.organization_name check_dept_name, w.work_name check_work_name, dt.check_dept_id, dt.check_work_id, dt.diagnosed_time, dt.disease_name, dt.deal_type_info, dt.info_desc, dt.is_sure, s.id_card, b.gender FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keywordEncrypt} OR s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"diseaseNames != null and diseaseNames.size() > 0\">AND dt.disease_name IN <foreach collection=\"diseaseNames\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> <if test=\"workStatus != null\">AND IF(s.is_valid = 1, 1, 0) = #{workStatus}</if> ORDER BY dt.diagnosed_time DESC, p.id DESC</script>")
    List<PhcOccupationalDiseaserVo> listDetails(PhcOccupationalDiseaserParam param);

    /**
     * Plain read by id with no is_valid filter, so a soft-deleted header is still returned.
     * Returns null for an unknown id.
     */
    @Select("SELECT p.* FROM phc_occupational_diseaser p WHERE p.id = #{id}")
    PhcOccupationalDiseaser getDetailById(Long id);

    /**
     * 统计当前有多少记录
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT p.staff_id) FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 WHERE p.is_valid = 1 AND p.cid = #{cid} <if test=\"year != null\">AND YEAR(dt.diagnosed_time) = #{year}</if> <if test=\"beginYear != null\">AND YEAR(dt.diagnosed_time) &gt;= #{beginYear}</if> <if test=\"endYear != null\">AND YEAR(dt.diagnosed_time) &lt;= #{endYear}</if> <if test=\"diagnosedType != null\">AND dt.is_sure = 1</if></script>")
    Integer countYearDiseasers(PhcYearCheckInfo param);

    /**
     * 通过员工id，获取职业健康检查结果
     *
     * @param query cid,year,staffId,checkType
     * @return
     */
    @Select("<script>SELECT dt.check_type, dt.check_dept_id dept_id, o.organization_name dept_name, dt.check_work_id work_id, w.work_name, 6 exam_result, COUNT(DISTINCT p.staff_id) exam_result_total FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 AND dt.is_sure = 1 LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 AND p.cid = #{cid} AND YEAR(dt.diagnosed_time) BETWEEN #{beginYear} AND #{endYear} <if test=\"checkType != null\">AND dt.check_type = #{checkType}</if> <if test=\"checkTypes != null and checkTypes.size() > 0\">AND dt.check_type IN <foreach collection=\"checkTypes\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"deptsOrWorks != null and deptsOrWorks.size() > 0\">AND <choose><when test=\"deptOrWork == 'dept'\">dt.check_dept_id</when><otherwise>dt.check_work_id</otherwise></choose> IN <foreach collection=\"deptsOrWorks\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY dt.check_type, dt.check_dept_id, o.organization_name, dt.check_work_id, w.work_name</script>")
    List<PhcPhysicalResultInfo> getResultInfo(PhcPhysicalYearCountQuery query);

    /**
     * 应检人员按照车间分组，查询，并且统计各个车间的检查结果
     *
     * @param query
     * @return
     */
    @Select("<script>SELECT YEAR(dt.diagnosed_time) check_year, <choose><when test=\"deptOrWork == 'dept'\">CAST(dt.check_dept_id AS CHAR) dept_or_work_id, o.organization_name dept_or_work_name</when><otherwise>CAST(dt.check_work_id AS CHAR) dept_or_work_id, w.work_name dept_or_work_name</otherwise></choose>, 6 exam_result, COUNT(DISTINCT p.staff_id) exam_result_total FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 AND dt.is_sure = 1 LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 AND p.cid = #{cid} AND YEAR(dt.diagnosed_time) BETWEEN #{beginYear} AND #{endYear} <if test=\"checkType != null\">AND dt.check_type = #{checkType}</if> <if test=\"checkTypes != null and checkTypes.size() > 0\">AND dt.check_type IN <foreach collection=\"checkTypes\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"deptsOrWorks != null and deptsOrWorks.size() > 0\">AND <choose><when test=\"deptOrWork == 'dept'\">dt.check_dept_id</when><otherwise>dt.check_work_id</otherwise></choose> IN <foreach collection=\"deptsOrWorks\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY check_year, dept_or_work_id, dept_or_work_name</script>")
    List<PhcPhysicalResultInfo> getDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query);

    /**
     * 设置导出查询顺序
     * @param query
     * @return
     */
    @Select("<script>SELECT o.organization_name staff_dept_name, p.staff_id, w.work_name staff_work_name, dt.credence_ids, dt.check_dept_id staff_dept_id, dt.check_work_id staff_work_id, s.staff_name, CAST(b.gender AS CHAR) gender, b.birthday, p.staff_work_no, dt.diagnosed_time, dt.disease_name, dt.is_sure is_disease FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"isDisease != null\">AND dt.is_sure = #{isDisease}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> <if test=\"diagnosedYear != null\">AND YEAR(dt.diagnosed_time) = #{diagnosedYear}</if> ORDER BY o.organization_name, w.work_name, dt.diagnosed_time DESC</script>")
    List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 找了诊断信息，为了部分人群导出设置
     *
     * @param query
     * @return
     */
    @Select("<script>SELECT o.organization_name staff_dept_name, p.staff_id, w.work_name staff_work_name, dt.credence_ids, dt.check_dept_id staff_dept_id, dt.check_work_id staff_work_id, s.staff_name, CAST(b.gender AS CHAR) gender, b.birthday, p.staff_work_no, dt.diagnosed_time, dt.disease_name, dt.is_sure is_disease FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"isDisease != null\">AND dt.is_sure = #{isDisease}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> <if test=\"diagnosedYear != null\">AND YEAR(dt.diagnosed_time) = #{diagnosedYear}</if> ORDER BY dt.diagnosed_time DESC, p.id</script>")
    List<PhcDiseaserConfirmedDetail> getDiseaserInfosByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 表六：4.2
     *
     * @param query
     * @return
     */
    @Select("<script>SELECT o.organization_name staff_dept_name, p.staff_id, w.work_name staff_work_name, dt.credence_ids, dt.check_dept_id staff_dept_id, dt.check_work_id staff_work_id, s.staff_name, CAST(b.gender AS CHAR) gender, b.birthday, p.staff_work_no, dt.diagnosed_time, dt.disease_name, dt.is_sure is_disease FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"isDisease != null\">AND dt.is_sure = #{isDisease}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> <if test=\"diagnosedYear != null\">AND YEAR(dt.diagnosed_time) = #{diagnosedYear}</if> ORDER BY dt.diagnosed_time</script>")
    List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam query);

    /**
     * 各新增职业病人数
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT p.staff_id) FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 AND dt.is_sure = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keywordEncrypt} OR s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"diseaseNames != null and diseaseNames.size() > 0\">AND dt.disease_name IN <foreach collection=\"diseaseNames\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if></script>")
    Integer getNewOccupationalDiseasesNum(PhcOccupationalDiseaserParam param);

    /**
     * 累计患病人数
     *
     * @param cid
     * @return
     */
    @Select("SELECT COUNT(DISTINCT p.staff_id) FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE p.is_valid = 1 AND p.cid = #{cid}")
    Integer getOccupationalDiseasesNum(Long cid);

    /**
     * 设置导出查询顺序，从视图中找信息
     * 目前给定的查询，是由企业id，职业病诊断时间，职业病诊断结果（可能多个条件）
     * @param query
     * @return
     */
    @Select("<script>SELECT o.organization_name staff_dept_name, p.staff_id, w.work_name staff_work_name, dt.credence_ids, dt.check_dept_id staff_dept_id, dt.check_work_id staff_work_id, s.staff_name, CAST(b.gender AS CHAR) gender, b.birthday, p.staff_work_no, dt.diagnosed_time, dt.disease_name, dt.is_sure is_disease FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN company_organization o ON o.id = dt.check_dept_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"id != null\">AND p.id = #{id}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"isDisease != null\">AND dt.is_sure = #{isDisease}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> <if test=\"diagnosedYear != null\">AND YEAR(dt.diagnosed_time) = #{diagnosedYear}</if> ORDER BY dt.diagnosed_time DESC, o.organization_name, w.work_name</script>")
    List<PhcDiseaserConfirmedDetail> getConfirmedListFromViewByQuery(PhcDiseaserUnProcessParam query);

    /**
     * 查询监管端的相关数据，对应表7材料末尾的二维码
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT p.id diseaser_id, p.staff_id, IF(s.is_valid = 1, 1, 0) work_status, s.staff_name, s.id_card, b.age, CAST(b.gender AS CHAR) gender, w.work_name check_work_name, dt.harm_year, b.birthday, dt.disease_name, dt.diagnosed_time, dt.info_desc other_result, r.harm_factor harm_ids FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id LEFT JOIN phc_physical_check_data_result r ON r.id = dt.check_result_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keywordEncrypt} OR s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"diseaseNames != null and diseaseNames.size() > 0\">AND dt.disease_name IN <foreach collection=\"diseaseNames\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> <if test=\"workStatus != null\">AND IF(s.is_valid = 1, 1, 0) = #{workStatus}</if> ORDER BY dt.diagnosed_time DESC, p.id DESC</script>")
    List<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(PhcOccupationalDiseaserParam param);

    /**
     * Counts the rows listSuperviseData would return for the same filters, except that workStatus
     * is ignored and only headers whose supervise_status is null or 0 count. COUNT(*) counts
     * joined detail rows, so one person with two valid details adds 2. Setting a non-zero status
     * through updateSuperviseStatus removes that header's details from the count.
     */
    @Select("<script>SELECT COUNT(*) FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id LEFT JOIN phc_physical_check_data_result r ON r.id = dt.check_result_id WHERE p.is_valid = 1 <if test=\"cid != null\">AND p.cid = #{cid}</if> <if test=\"staffId != null\">AND p.staff_id = #{staffId}</if> <if test=\"isSure != null\">AND dt.is_sure = #{isSure}</if> <if test=\"keyword != null and keyword != ''\">AND (s.staff_name = #{keywordEncrypt} OR s.staff_name = #{keyword} OR p.staff_work_no LIKE CONCAT('%', #{keyword}, '%') OR dt.disease_name LIKE CONCAT('%', #{keyword}, '%'))</if> <if test=\"orgIds != null and orgIds.size() > 0\">AND dt.check_dept_id IN <foreach collection=\"orgIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"workIds != null and workIds.size() > 0\">AND dt.check_work_id IN <foreach collection=\"workIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"diseaseNames != null and diseaseNames.size() > 0\">AND dt.disease_name IN <foreach collection=\"diseaseNames\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginTime != null\">AND dt.diagnosed_time &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND dt.diagnosed_time &lt;= #{endTime}</if> AND IFNULL(p.supervise_status, 0) = 0</script>")
    Integer getSuperviseNum(PhcOccupationalDiseaserParam param);

    /**
     * Returns the newest valid diagnosis of one header, with the same columns as
     * listSuperviseData. harm_ids comes from the harm_factor of the check result linked by
     * check_result_id. Returns null when the header is invalid or has no valid detail.
     */
    @Select("SELECT p.id diseaser_id, p.staff_id, IF(s.is_valid = 1, 1, 0) work_status, s.staff_name, s.id_card, b.age, CAST(b.gender AS CHAR) gender, w.work_name check_work_name, dt.harm_year, b.birthday, dt.disease_name, dt.diagnosed_time, dt.info_desc other_result, r.harm_factor harm_ids FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 LEFT JOIN staff_info s ON s.id = p.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN work_role_info w ON w.id = dt.check_work_id LEFT JOIN phc_physical_check_data_result r ON r.id = dt.check_result_id WHERE p.is_valid = 1 AND p.id = #{id} ORDER BY dt.diagnosed_time DESC LIMIT 1")
    PhcSuperviseOccupationalDiseaserVo getSuperviseInfo(Long id);

    /**
     * Returns the companies that have at least one valid is_sure = 1 detail whose diagnosed_time
     * lies within begin and end. Both bounds are inclusive and each is optional; with both null,
     * every such company is returned.
     */
    @Select("<script>SELECT DISTINCT p.cid FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE p.is_valid = 1 <if test=\"begin != null\">AND dt.diagnosed_time &gt;= #{begin}</if> <if test=\"end != null\">AND dt.diagnosed_time &lt;= #{end}</if></script>")
    List<Long> diseaserCids(@Param("begin") Date begin,
                            @Param("end") Date end);

    /**
     * Gives, per company, the number of distinct staff with such a detail in the range. A company
     * without one has no row rather than a zero.
     */
    @Select("<script>SELECT p.cid, COUNT(DISTINCT p.staff_id) num FROM phc_occupational_diseaser p JOIN phc_occupational_diseaser_detail dt ON dt.diseaser_id = p.id AND dt.is_valid = 1 AND dt.is_sure = 1 WHERE p.is_valid = 1 <if test=\"begin != null\">AND dt.diagnosed_time &gt;= #{begin}</if> <if test=\"end != null\">AND dt.diagnosed_time &lt;= #{end}</if> GROUP BY p.cid</script>")
    List<CidDiseaserCount> diseaserCidCount(@Param("begin") Date begin,
                                            @Param("end") Date end);

    /**
     * Sets supervise_status by id alone, with no is_valid check and no change to update_date.
     */
    @Update("UPDATE phc_occupational_diseaser SET supervise_status = #{superviseStatus} WHERE id = #{diseaerId}")
    void updateSuperviseStatus(@Param("diseaerId") Long id,
                               @Param("superviseStatus") Integer status);

    int updateMergeStaff(@Param("item") PhcOccupationalDiseaser pod);
}
