/*
 * Maps the company table and several tables around it through MyBatis annotations, on top of the
 * generic operations inherited from HSEMapper. The statements form groups: paged lookups filtered
 * by a comma-separated list of unified social credit codes, checks that take a list of company ids
 * and return the subset meeting one condition, per-area supervision grade statistics, company_case
 * bookkeeping beside the credit_supervise flag, and the pending and sent interview-note lists.
 * Each note list has a count query that repeats its WHERE clause word for word, so a filter edited
 * in one must be edited in the other or page totals stop matching the rows. Several statements
 * read ${dcschema} tables; that prefix is pasted into the SQL as text, whereas every #{} value is
 * bound as a parameter.
 */
package cn.belrilia.modules.health.dao.base;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ConfirmAccountParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.CompanyGradeAreaModel;
import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * mapper
 */
public interface CompanyMapper extends HSEMapper<Company> {

    /**
     * The search text is bound as "unifiedSocialCcs", the same name the map-returning variant
     * below uses, so the two statements can share the filter. The row offset is bound as
     * "pageStart": arguments named pageNum and pageSize would be taken by PageHelper as a page.
     */
    @Select("<script>SELECT unified_social_cc FROM company WHERE is_valid = 1 AND unified_social_cc IS NOT NULL AND unified_social_cc != '' <if test=\"unifiedSocialCcs != null and unifiedSocialCcs != ''\">AND FIND_IN_SET(unified_social_cc, #{unifiedSocialCcs})</if> ORDER BY id LIMIT #{pageStart}, #{pageSize}</script>")
    List<String> getByUnifiedSocialCcsList(@Param("pageStart") int pageNum, @Param("pageSize") int pageSize, @Param("unifiedSocialCcs") String search);

    /**
     * 按统一社会信用代码返回单位映射
     * @param pageNum
     * @param pageSize
     * @param search
     * @return
     */
    @MapKey(value = "unifiedSocialCc")
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IS NOT NULL AND unified_social_cc != '' <if test=\"unifiedSocialCcs != null and unifiedSocialCcs != ''\">AND FIND_IN_SET(unified_social_cc, #{unifiedSocialCcs})</if> ORDER BY id LIMIT #{pageStart}, #{pageSize}</script>")
    Map<String, Company> getUnifiedSocialCcsAndCidMap(@Param("pageStart") int pageNum, @Param("pageSize") int pageSize, @Param("unifiedSocialCcs") String search);

    /**
     * Returns the subset of cidList whose valid company row lists source '1' in
     * credit_supervise_source; ids with no valid row or without that source drop out, and with no
     * ORDER BY the result order is unspecified. FIND_IN_SET compares whole comma-separated items,
     * so '1,3' matches while '11,2' does not. cidList must be non-null and non-empty, because an
     * empty list renders as IN () and MySQL rejects the statement. The three judge queries below
     * share this shape and precondition but test source '2', this year's sys_file rows with
     * resource 16, and this year's trusteeship_info rows.
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND FIND_IN_SET('1', credit_supervise_source) AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> judgeIsJcAndJK(@Param("cidList")List<Long> cidList);

    /**
     * 判断是否为企业培训基地
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND FIND_IN_SET('2', credit_supervise_source) AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> judgeIsCompanyTrainingBase(@Param("cidList")List<Long> cidList);

    /**
     * 判断当年是否使用直通车
     */
    @Select("<script>SELECT DISTINCT cid FROM ${dcschema}sys_file WHERE is_valid = 1 AND resource = 16 AND YEAR(create_date) = YEAR(NOW()) AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> judgeIsCurrentYearUseThroughTrain(@Param("cidList")List<Long> cidList);

    /**
     * 判断是否为当年积极开展助理工作
     */
    @Select("<script>SELECT DISTINCT cid FROM trusteeship_info WHERE is_valid = 1 AND year = YEAR(NOW()) AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> judgeIsCurrentYearActivelyDoAssistantWork(@Param("cidList")List<Long> cidList);

    /**
     * Lists every operation log entry recording a change to this company's industry_category,
     * newest first, with id descending breaking ties between entries that share a timestamp.
     * create_by_name is aliased real_name so it fills that property of RecordOperationLogVo. Log
     * rows are matched by company_id alone with no is_valid filter, so the history is still
     * returned after the company row is invalidated.
     */
    @Select("SELECT id, table_name, company_id, company_name, log_title, change_field, busi_type, before_info, after_info, create_date, create_by, create_by_name real_name FROM record_operation_log WHERE company_id = #{cid} AND table_name = 'company' AND change_field = 'industry_category' ORDER BY create_date DESC, id DESC")
    List<RecordOperationLogVo> getIndustryHisList(@Param("cid")Long cid);

    /**
     * 根据用人单位信用编码搜索用人单位列表
     *
     * @param againCodeList
     * @return
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IN <foreach collection=\"againCodeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<Company> selectListByUnifiedSocialCc(@Param("againCodeList") List<String> againCodeList);

    /**
     * Builds one row per area: the children of param.areaId, or only that area when onlyThisLevel
     * is true. The self-join pairs each area a with every area whose own, province, city, area or
     * street id equals a.id, so a row counts companies anywhere beneath it. Companies join on
     * area_id, optionally narrowed by companyType, then their valid, not-deleted supervise rows
     * (null supervise_is_del counts as not deleted). Each figure is COUNT(DISTINCT cid); an
     * unmatched CASE yields NULL, which COUNT skips. LEFT JOINs keep areas without companies with
     * zeros; rows are ordered by existCompanyNum descending, then id.
     */
    @Select("<script>SELECT a.id areaId, a.name areaName, a.level areaLevel, COUNT(DISTINCT cs.cid) existCompanyNum, COUNT(DISTINCT CASE WHEN YEAR(cs.grade_create_date) = YEAR(NOW()) THEN cs.cid END) newCompanyNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 2 THEN cs.cid END) reportComplaintsNUm, COUNT(DISTINCT CASE WHEN cs.grade_reason = 3 THEN cs.cid END) statutoryReportingNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 4 THEN cs.cid END) otherCasesInvolvedNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 6 THEN cs.cid END) occupationalDiseaseCluesNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 5 THEN cs.cid END) onlineSurveillance, COUNT(DISTINCT CASE WHEN cs.grade_reason = 8 THEN cs.cid END) changeLaborDispatchNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 9 THEN cs.cid END) nonMedicalRadiologyNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 1 THEN cs.cid END) newDeclarationNum FROM ${dcschema}sys_area a LEFT JOIN ${dcschema}sys_area s ON a.id IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id) LEFT JOIN company c ON c.area_id = s.id AND c.is_valid = 1 <if test=\"param.companyType != null\">AND c.company_type = #{param.companyType}</if> LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND cs.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 WHERE a.is_valid = 1 AND <choose><when test=\"param.onlyThisLevel != null and param.onlyThisLevel\">a.id = #{param.areaId}</when><otherwise>a.parent_id = #{param.areaId}</otherwise></choose> GROUP BY a.id, a.name, a.level ORDER BY existCompanyNum DESC, a.id</script>")
    List<CompanyGradeAreaModel> statisticCompanyGradeListData(@Param("param") SearchParam searchParams);

    /**
     * Computes the same aggregates as statisticCompanyGradeListData for the single area
     * param.areaId; both statements fill CompanyGradeAreaModel, so their column lists have to stay
     * identical. onlyThisLevel is ignored here and a.is_valid is not checked. When no sys_area row
     * has that id, the WHERE leaves nothing to group and the method returns null instead of a
     * zero-filled model.
     */
    @Select("<script>SELECT a.id areaId, a.name areaName, a.level areaLevel, COUNT(DISTINCT cs.cid) existCompanyNum, COUNT(DISTINCT CASE WHEN YEAR(cs.grade_create_date) = YEAR(NOW()) THEN cs.cid END) newCompanyNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 2 THEN cs.cid END) reportComplaintsNUm, COUNT(DISTINCT CASE WHEN cs.grade_reason = 3 THEN cs.cid END) statutoryReportingNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 4 THEN cs.cid END) otherCasesInvolvedNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 6 THEN cs.cid END) occupationalDiseaseCluesNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 5 THEN cs.cid END) onlineSurveillance, COUNT(DISTINCT CASE WHEN cs.grade_reason = 8 THEN cs.cid END) changeLaborDispatchNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 9 THEN cs.cid END) nonMedicalRadiologyNum, COUNT(DISTINCT CASE WHEN cs.grade_reason = 1 THEN cs.cid END) newDeclarationNum FROM ${dcschema}sys_area a LEFT JOIN ${dcschema}sys_area s ON a.id IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id) LEFT JOIN company c ON c.area_id = s.id AND c.is_valid = 1 <if test=\"param.companyType != null\">AND c.company_type = #{param.companyType}</if> LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND cs.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 WHERE a.id = #{param.areaId} GROUP BY a.id, a.name, a.level</script>")
    CompanyGradeAreaModel statisticCompanyGradeHeadData(@Param("param") SearchParam searchParams);

    /**
     * Ids of all valid companies in ascending order, returned as one list with no paging or limit.
     */
    @Select("SELECT id FROM company WHERE is_valid = 1 ORDER BY id")
    List<Long> getCids();

    /**
     * Adds a company_case row copied from the company: its id becomes cid, and create_date is
     * taken from the database clock. The entity is the only unannotated argument, so #{id},
     * #{name} and the rest resolve directly to its properties. Returns the affected row count, 1
     * when the insert succeeds.
     */
    @Insert("INSERT INTO company_case (cid, name, unified_social_cc, area_id, create_date) VALUES (#{id}, #{name}, #{unifiedSocialCc}, #{areaId}, NOW())")
    int insertCompanyCase(Company company);

    /**
     * Counts company_case rows for one company id and returns 0 when there are none, so a
     * greater-than-zero check tells whether the company has a case row. As the lone unannotated
     * simple argument, cid binds to #{cid} whatever the parameter is called.
     */
    @Select("SELECT COUNT(*) FROM company_case WHERE cid = #{cid}")
    int selectCompanyCase(Long cid);

    /**
     * Removes every company_case row whose cid equals company.id; only the id property of the
     * entity is read, and when no row matches nothing is deleted and no error is raised.
     */
    @Delete("DELETE FROM company_case WHERE cid = #{id}")
    void deleteComapnyCase(Company company);

    /**
     * Loads a company row by id without the is_valid filter used by the other lookups, so
     * invalidated companies are returned as well; null when the id does not exist.
     */
    @Select("SELECT * FROM company WHERE id = #{cid}")
    Company selectBycid(Long cid);

    /**
     * Writes credit_supervise as 1 when companyCase is true and 0 when it is false or null, since
     * IF treats a NULL condition as false, and refreshes update_date. The Java parameter named tag
     * is bound as cid and has to hold a company id.
     */
    @Update("UPDATE company SET credit_supervise = IF(#{companyCase}, 1, 0), update_date = NOW() WHERE id = #{cid}")
    void processCompanyCreditSuperviseFlag(@Param("cid") Long tag,@Param("companyCase") Boolean companyCase);

    /**
     * Ids of valid companies whose company_case column equals '3', in ascending order, returned
     * whole with no paging.
     */
    @Select("SELECT id FROM company WHERE is_valid = 1 AND company_case = '3' ORDER BY id")
    List<Long> getNewCreateCids();

    // 查询信用拟约谈名单
    @Select("<script>SELECT c.id cid, c.area_id, c.occupational_risk_classify risk_classify, c.name, c.occ_manager_name, c.occ_manager_tel, c.unified_social_cc, c.work_address, c.main_leader_name, c.main_leader_tel, c.pickup_count, c.industry_category, c.scale, c.is_valid, c.is_dec, c.is_dec_current_year, c.is_dec_old, b.bind_name, b.bind_tel, 1 has_risk, IFNULL(p.declare_status, 0) declare_ws, IFNULL(p.physical_examination_status, 0) physical_ws, IFNULL(p.check_status, 0) check_ws, IFNULL(p.training_status, 0) training_ws, IFNULL(p.three_simultaneous_status, 0) three_simultaneous_ws, IFNULL(p.protect_equip_status, 0) protect_equip_ws, IFNULL(p.warn_sign_status, 0) warn_sign_manage_ws, IFNULL(p.health_manage_files_status, 0) health_manage_files_ws, IFNULL(p.jjcb_status, 0) jccb_ws, IFNULL(p.jjz_status, 0) jjz_ws, IFNULL(p.yszyb_status, 0) yszyb_ws, IFNULL(p.person_dose_status, 0) person_dose_ws, 0 person_dose_cb_ws FROM company c JOIN company_risk_prospect p ON p.id = c.id AND p.is_valid = 1 LEFT JOIN sys_user_bind b ON b.id = (SELECT MAX(b2.id) FROM sys_user_bind b2 WHERE b2.cid = c.id AND b2.is_valid = 1) WHERE c.is_valid = 1 AND (IFNULL(p.declare_status, 0) + IFNULL(p.physical_examination_status, 0) + IFNULL(p.check_status, 0) + IFNULL(p.training_status, 0) + IFNULL(p.three_simultaneous_status, 0) + IFNULL(p.protect_equip_status, 0) + IFNULL(p.warn_sign_status, 0) + IFNULL(p.health_manage_files_status, 0) + IFNULL(p.jjcb_status, 0) + IFNULL(p.jjz_status, 0) + IFNULL(p.yszyb_status, 0) + IFNULL(p.person_dose_status, 0)) &gt; 0 AND NOT EXISTS (SELECT 1 FROM sms_send_detail d WHERE d.cid = c.id AND d.is_valid = 1 <if test=\"searchParam.year != null\">AND YEAR(d.create_date) = #{searchParam.year}</if>) <if test=\"searchParam.areaId != null\">AND EXISTS (SELECT 1 FROM ${dcschema}sys_area s WHERE s.id = c.area_id AND #{searchParam.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id))</if> <if test=\"searchParam.keyWord != null and searchParam.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchParam.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{searchParam.keyWord}, '%'))</if> <if test=\"searchParam.cids != null and searchParam.cids.size() > 0\">AND c.id IN <foreach collection=\"searchParam.cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY c.id</script>")
    List<CompanyRiskListVo> selectCompanyNoteYcq(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 查询信用拟约谈名单总数
    @Select("<script>SELECT COUNT(*) FROM company c JOIN company_risk_prospect p ON p.id = c.id AND p.is_valid = 1 WHERE c.is_valid = 1 AND (IFNULL(p.declare_status, 0) + IFNULL(p.physical_examination_status, 0) + IFNULL(p.check_status, 0) + IFNULL(p.training_status, 0) + IFNULL(p.three_simultaneous_status, 0) + IFNULL(p.protect_equip_status, 0) + IFNULL(p.warn_sign_status, 0) + IFNULL(p.health_manage_files_status, 0) + IFNULL(p.jjcb_status, 0) + IFNULL(p.jjz_status, 0) + IFNULL(p.yszyb_status, 0) + IFNULL(p.person_dose_status, 0)) &gt; 0 AND NOT EXISTS (SELECT 1 FROM sms_send_detail d WHERE d.cid = c.id AND d.is_valid = 1 <if test=\"searchParam.year != null\">AND YEAR(d.create_date) = #{searchParam.year}</if>) <if test=\"searchParam.areaId != null\">AND EXISTS (SELECT 1 FROM ${dcschema}sys_area s WHERE s.id = c.area_id AND #{searchParam.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id))</if> <if test=\"searchParam.keyWord != null and searchParam.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchParam.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{searchParam.keyWord}, '%'))</if> <if test=\"searchParam.cids != null and searchParam.cids.size() > 0\">AND c.id IN <foreach collection=\"searchParam.cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Integer selectBySearchParamYcq(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 查询信用已约谈名单
    @Select("<script>SELECT MAX(d.send_id) send_id, c.id cid, c.area_id, c.occupational_risk_classify risk_classify, c.name, c.occ_manager_name, c.occ_manager_tel, c.unified_social_cc, c.work_address, c.main_leader_name, c.main_leader_tel, c.pickup_count, c.industry_category, c.scale, c.is_valid, c.is_dec, c.is_dec_current_year, c.is_dec_old, MAX(d.to_user_name) bind_name, MAX(d.to_user_phone) bind_tel, MAX(d.has_risk) has_risk, MAX(d.has_choose) has_choose, IFNULL(MAX(p.declare_status), 0) declare_ws, IFNULL(MAX(p.physical_examination_status), 0) physical_ws, IFNULL(MAX(p.check_status), 0) check_ws, IFNULL(MAX(p.training_status), 0) training_ws, IFNULL(MAX(p.three_simultaneous_status), 0) three_simultaneous_ws, IFNULL(MAX(p.protect_equip_status), 0) protect_equip_ws, IFNULL(MAX(p.warn_sign_status), 0) warn_sign_manage_ws, IFNULL(MAX(p.health_manage_files_status), 0) health_manage_files_ws, IFNULL(MAX(p.jjcb_status), 0) jccb_ws, IFNULL(MAX(p.jjz_status), 0) jjz_ws, IFNULL(MAX(p.yszyb_status), 0) yszyb_ws, IFNULL(MAX(p.person_dose_status), 0) person_dose_ws, 0 person_dose_cb_ws FROM sms_send_detail d JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN company_risk_prospect p ON p.id = c.id AND p.is_valid = 1 WHERE d.is_valid = 1 <if test=\"searchParam.sendId != null\">AND d.send_id = #{searchParam.sendId}</if> <if test=\"searchParam.year != null\">AND YEAR(d.create_date) = #{searchParam.year}</if> <if test=\"searchParam.hasRisk != null\">AND IFNULL(d.has_risk, 0) = #{searchParam.hasRisk}</if> <if test=\"searchParam.hasChoose != null\">AND IFNULL(d.has_choose, 0) = #{searchParam.hasChoose}</if> <if test=\"searchParam.areaId != null\">AND EXISTS (SELECT 1 FROM ${dcschema}sys_area s WHERE s.id = c.area_id AND #{searchParam.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id))</if> <if test=\"searchParam.keyWord != null and searchParam.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchParam.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{searchParam.keyWord}, '%'))</if> <if test=\"searchParam.cids != null and searchParam.cids.size() > 0\">AND c.id IN <foreach collection=\"searchParam.cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY c.id ORDER BY c.id</script>")
    List<CompanyRiskListVo> selectCompanyNote(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 查询信用已约谈名单总数
    @Select("<script>SELECT COUNT(DISTINCT c.id) FROM sms_send_detail d JOIN company c ON c.id = d.cid AND c.is_valid = 1 WHERE d.is_valid = 1 <if test=\"searchParam.sendId != null\">AND d.send_id = #{searchParam.sendId}</if> <if test=\"searchParam.year != null\">AND YEAR(d.create_date) = #{searchParam.year}</if> <if test=\"searchParam.hasRisk != null\">AND IFNULL(d.has_risk, 0) = #{searchParam.hasRisk}</if> <if test=\"searchParam.hasChoose != null\">AND IFNULL(d.has_choose, 0) = #{searchParam.hasChoose}</if> <if test=\"searchParam.areaId != null\">AND EXISTS (SELECT 1 FROM ${dcschema}sys_area s WHERE s.id = c.area_id AND #{searchParam.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id))</if> <if test=\"searchParam.keyWord != null and searchParam.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchParam.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{searchParam.keyWord}, '%'))</if> <if test=\"searchParam.cids != null and searchParam.cids.size() > 0\">AND c.id IN <foreach collection=\"searchParam.cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Integer selectBySearchParam(@Param("searchParam") CompanyNoteSearchParam companyNoteSearchParam);

    // 根据用户名、证件号码确认人员信息
    @Select("<script>SELECT b.id, b.bind_tel, b.bind_name, u.id user_id, c.id cid, b.system_source, b.create_by, b.update_date, b.is_valid FROM sys_user u JOIN company c ON c.id = u.cid AND c.is_valid = 1 LEFT JOIN sys_user_bind b ON b.user_id = u.id AND b.cid = c.id AND b.is_valid = 1 WHERE u.is_valid = 1 <if test=\"username != null\">AND u.username = #{username}</if> <if test=\"unifiedSocialCc != null\">AND c.unified_social_cc = #{unifiedSocialCc}</if> ORDER BY IFNULL(u.is_manger, 0) DESC, u.id LIMIT 1</script>")
    SysUserBind confirmAccountByUsernameOrCode(ConfirmAccountParam param);
}
