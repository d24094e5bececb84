/*
 * MyBatis mapper for the outpack-company screens, built on one test that most of its staff check
 * queries repeat: a record counts as outpacked when credit_code_employer is non-empty and differs
 * from credit_code, with a null credit_code compared as an empty string. List and statistic
 * queries group those records by credit_code and count them against match rows, joining only the
 * newest match row of each record, the one with the highest id for its staff_check_id. Match rows
 * hang off a work list row that is upserted, audited, soft-deleted and whose match rows are
 * hard-deleted through the other methods. In the counts, matching_type 1 and 2 are matched, 0
 * needs no match, and null or -1 is unmatched.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.outpackcompany;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Delete;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.LaborDispatchSituationVO;
import cn.belrilia.modules.datacentre.model.PhcPhysicalStaffCheckVO;
import cn.belrilia.modules.datacentre.model.PhyDataMatchVo;
import cn.belrilia.modules.datacentre.model.StuffSituationVO;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatch;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatchWorkList;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 外用检测一览表
 * 
 */
public interface OutpackCompanyMapper extends HSEMapper<Company> {

    /**
     * 查询委检单位
     * @param model
     * @param param
     * @return
     */
    @Select("<script>SELECT s.credit_code, MAX(s.cid) cid, MAX(s.org_name) org_name, MAX(s.check_time) check_time FROM phc_physical_staff_check_info_v3221 s WHERE s.is_valid = 1 AND s.credit_code_employer IS NOT NULL AND s.credit_code_employer != '' AND s.credit_code_employer != IFNULL(s.credit_code, '')<if test='model.unifiedSocialCC != null and model.unifiedSocialCC != \"\"'> AND s.credit_code = #{model.unifiedSocialCC}</if><if test='model.companyName != null and model.companyName != \"\"'> AND s.org_name LIKE CONCAT('%',#{model.companyName},'%')</if><if test='model.keyword != null and model.keyword != \"\"'> AND (s.org_name LIKE CONCAT('%',#{model.keyword},'%') OR s.credit_code = #{model.keyword})</if><if test='beginTime != null and beginTime != \"\"'> AND s.check_time &gt;= #{beginTime}</if><if test='endTime != null and endTime != \"\"'> AND s.check_time &lt; DATE_ADD(#{endTime}, INTERVAL 1 DAY)</if> GROUP BY s.credit_code ORDER BY MAX(s.check_time) DESC, s.credit_code</script>")
    List<PhcPhysicalStaffCheckInfo> selectDelegateUnitList(@Param("model") CompanyOutpackSearchModel model, @Param("param") JqGridParam param, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    /**
     * Builds the same delegate-unit list as selectDelegateUnitList, but every filter, the time
     * bounds included, is read from the single model, and the bounds are tested only against null.
     * The query returns one row per credit_code, carrying the largest cid, org_name and check_time
     * among that code's outpacked records, newest first, with ties ordered by credit_code. keyword
     * matches either part of the name or the exact code, and both filters can be set at once. The
     * upper bound adds one day and compares with <, so a date-only end value keeps every record
     * checked at any time on that day.
     */
    @Select("<script>SELECT s.credit_code, MAX(s.cid) cid, MAX(s.org_name) org_name, MAX(s.check_time) check_time FROM phc_physical_staff_check_info_v3221 s WHERE s.is_valid = 1 AND s.credit_code_employer IS NOT NULL AND s.credit_code_employer != '' AND s.credit_code_employer != IFNULL(s.credit_code, '')<if test='out.unifiedSocialCC != null and out.unifiedSocialCC != \"\"'> AND s.credit_code = #{out.unifiedSocialCC}</if><if test='out.companyName != null and out.companyName != \"\"'> AND s.org_name LIKE CONCAT('%',#{out.companyName},'%')</if><if test='out.keyword != null and out.keyword != \"\"'> AND (s.org_name LIKE CONCAT('%',#{out.keyword},'%') OR s.credit_code = #{out.keyword})</if><if test='out.beginTime != null'> AND s.check_time &gt;= #{out.beginTime}</if><if test='out.endTime != null'> AND s.check_time &lt; DATE_ADD(#{out.endTime}, INTERVAL 1 DAY)</if> GROUP BY s.credit_code ORDER BY MAX(s.check_time) DESC, s.credit_code</script>")
    List<PhcPhysicalStaffCheckInfo> selectDelegateUnitListNew(@Param("out") CompanyOutpackSearchModel out);

    /**
     * 获取委检单位在册总人数
     * @param cid
     * @return
     */
    @Select("SELECT COUNT(*) stuff_count FROM staff_info WHERE cid = #{cid} AND is_valid = 1")
    List<StuffSituationVO> selectCompanyPersonnelInfo(
            @Param("cid") Long cid);

    /**
     * 根据企业统一社会信用代码获取企业及人员信息
     * @param unifiedSocialCreditCode
     * @return
     */
    @Select("SELECT c.id, c.id cid, c.name, c.work_address address, c.unified_social_cc credit_code, 0 is_oc, (SELECT COUNT(*) FROM staff_info st WHERE st.cid = c.id AND st.is_valid = 1) emp_count, 0 over_match_count, NULL phy_check_num, NULL is_match_num, NULL no_match_num, NULL no_need_match_num FROM company c WHERE c.is_valid = 1 AND c.unified_social_cc = #{creditCode} UNION ALL SELECT MAX(s.cid) id, MAX(s.cid) cid, MAX(s.org_name) name, NULL address, s.credit_code, 1 is_oc, COUNT(DISTINCT s.idcard_code) emp_count, COUNT(DISTINCT CASE WHEN m.id IS NOT NULL THEN s.idcard_code END) over_match_count, COUNT(*) phy_check_num, SUM(IFNULL(m.matching_type, -1) IN (1, 2)) is_match_num, SUM(m.id IS NULL OR m.matching_type = -1) no_match_num, SUM(IFNULL(m.matching_type, -1) = 0) no_need_match_num FROM phc_physical_staff_check_info_v3221 s LEFT JOIN phc_physical_check_outpack_company_match m ON m.id = (SELECT MAX(m2.id) FROM phc_physical_check_outpack_company_match m2 WHERE m2.staff_check_id = s.id) WHERE s.is_valid = 1 AND s.credit_code_employer IS NOT NULL AND s.credit_code_employer != '' AND s.credit_code_employer != IFNULL(s.credit_code, '') AND s.credit_code = #{creditCode} GROUP BY s.credit_code")
    List<LaborDispatchSituationVO> selectCompanyPersonPhyNumInfo(@Param("creditCode") String unifiedSocialCreditCode);

    /**
     * 批量查询
     * @param creditCodeList
     * @return
     */
    @Select("<script>SELECT c.id, c.id cid, c.name, c.work_address address, c.unified_social_cc credit_code, 0 is_oc, (SELECT COUNT(*) FROM staff_info st WHERE st.cid = c.id AND st.is_valid = 1) emp_count, 0 over_match_count, NULL phy_check_num, NULL is_match_num, NULL no_match_num, NULL no_need_match_num FROM company c WHERE c.is_valid = 1 AND c.unified_social_cc IN <foreach collection='list' item='u' open='(' separator=',' close=')'>#{u}</foreach> UNION ALL SELECT MAX(s.cid) id, MAX(s.cid) cid, MAX(s.org_name) name, NULL address, s.credit_code, 1 is_oc, COUNT(DISTINCT s.idcard_code) emp_count, COUNT(DISTINCT CASE WHEN m.id IS NOT NULL THEN s.idcard_code END) over_match_count, COUNT(*) phy_check_num, SUM(IFNULL(m.matching_type, -1) IN (1, 2)) is_match_num, SUM(m.id IS NULL OR m.matching_type = -1) no_match_num, SUM(IFNULL(m.matching_type, -1) = 0) no_need_match_num FROM phc_physical_staff_check_info_v3221 s LEFT JOIN phc_physical_check_outpack_company_match m ON m.id = (SELECT MAX(m2.id) FROM phc_physical_check_outpack_company_match m2 WHERE m2.staff_check_id = s.id) WHERE s.is_valid = 1 AND s.credit_code_employer IS NOT NULL AND s.credit_code_employer != '' AND s.credit_code_employer != IFNULL(s.credit_code, '') AND s.credit_code IN <foreach collection='list' item='u' open='(' separator=',' close=')'>#{u}</foreach> GROUP BY s.credit_code</script>")
    List<LaborDispatchSituationVO> selectCompanyPersonPhyNumInfoBatch(@Param("list") List<String> creditCodeList);

    /**
     * 获取委检单位人员体检人员信息
     * @return
     */
    @Select("<script>SELECT s.id, s.cid, s.credit_code unified_social_cc, s.org_name company_name, s.body_check_type, s.name, s.sex_code, s.age, s.conclusion, DATE_FORMAT(s.check_time, '%Y-%m-%d') check_time, s.credit_code_employer, s.employer_name employer_name_employer, IFNULL(s.yrdw_employer_name, s.employer_name) actual_com_name, m.matching_type, IF(m.id IS NULL, '0', '1') is_match, IF(IFNULL(s.credit_code_employer, '') NOT IN ('', IFNULL(s.credit_code, '')), '1', '0') is_oc FROM phc_physical_staff_check_info_v3221 s LEFT JOIN phc_physical_check_outpack_company_match m ON m.id = (SELECT MAX(m2.id) FROM phc_physical_check_outpack_company_match m2 WHERE m2.staff_check_id = s.id) WHERE s.is_valid = 1 AND s.credit_code = #{unifiedSocialCc}<if test='personKeyword != null and personKeyword != \"\"'><bind name='personKeywordEncrypt' value='@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(personKeyword)'/> AND (s.name LIKE CONCAT('%',#{personKeyword},'%') OR s.idcard_code = #{personKeywordEncrypt})</if><if test='param != null and param.year != null'> AND YEAR(s.check_time) = #{param.year}</if><if test='param != null and param.month != null'> AND MONTH(s.check_time) = #{param.month}</if><if test='param != null and param.conclusion != null and param.conclusion != \"\"'> AND s.conclusion = #{param.conclusion}</if><if test='param != null and param.hazardCode != null and param.hazardCode != \"\"'> AND FIND_IN_SET(#{param.hazardCode}, s.contact_hazard_code)</if><if test='param != null and param.keyword != null and param.keyword != \"\"'> AND (s.employer_name LIKE CONCAT('%',#{param.keyword},'%') OR s.credit_code_employer = #{param.keyword})</if> ORDER BY s.check_time DESC, s.id DESC</script>")
    List<PhcPhysicalStaffCheckVO> selectPhysicalPersonList(@Param("param") PhcPhysicalCheckSearchVo param,
                                                           @Param("unifiedSocialCc") String unifiedSocialCc,
                                                           @Param("personKeyword") String personKeyword,
                                                           @Param("type") Integer type);

    /**
     * 获取委检单位人员体检人员匹配及信息
     * @param param
     * @param unifiedSocialCc
     * @return
     */
    @Select("<script>SELECT s.id, s.cid, s.credit_code unified_social_cc, s.org_name company_name, s.body_check_type, s.name, s.sex_code, s.age, s.conclusion, DATE_FORMAT(s.check_time, '%Y-%m-%d') check_time, s.credit_code_employer, s.employer_name employer_name_employer, IFNULL(s.yrdw_employer_name, s.employer_name) actual_com_name, m.matching_type, IF(m.id IS NULL, '0', '1') is_match, IF(IFNULL(s.credit_code_employer, '') NOT IN ('', IFNULL(s.credit_code, '')), '1', '0') is_oc FROM phc_physical_staff_check_info_v3221 s LEFT JOIN phc_physical_check_outpack_company_match m ON m.id = (SELECT MAX(m2.id) FROM phc_physical_check_outpack_company_match m2 WHERE m2.staff_check_id = s.id) WHERE s.is_valid = 1 AND s.credit_code = #{unifiedSocialCc}<if test='personKeyword != null and personKeyword != \"\"'><bind name='personKeywordEncrypt' value='@cn.belrilia.encrypt.spring.utils.SpringEncryptUtils@encrypt(personKeyword)'/> AND (s.name LIKE CONCAT('%',#{personKeyword},'%') OR s.idcard_code = #{personKeywordEncrypt})</if><if test='param != null and param.year != null'> AND YEAR(s.check_time) = #{param.year}</if><if test='param != null and param.month != null'> AND MONTH(s.check_time) = #{param.month}</if><if test='param != null and param.conclusion != null and param.conclusion != \"\"'> AND s.conclusion = #{param.conclusion}</if><if test='param != null and param.hazardCode != null and param.hazardCode != \"\"'> AND FIND_IN_SET(#{param.hazardCode}, s.contact_hazard_code)</if><if test='param != null and param.keyword != null and param.keyword != \"\"'> AND (s.employer_name LIKE CONCAT('%',#{param.keyword},'%') OR s.credit_code_employer = #{param.keyword})</if><if test='matchingType != null and matchingType != \"\"'> AND FIND_IN_SET(IFNULL(m.matching_type, -1), #{matchingType})</if><if test='param != null and param.workListId != null'> AND m.match_work_list_id = #{param.workListId}</if> ORDER BY s.check_time DESC, s.id DESC</script>")
    List<PhcPhysicalStaffCheckVO> selectPhysicalPersonResultList(@Param("param") PhcPhysicalCheckSearchVo param,
                                                                 @Param("unifiedSocialCc") String unifiedSocialCc,
                                                                 @Param("personKeyword") String personKeyword,
                                                                 @Param("type") Integer type,
                                                                 @Param("matchingType") String matchingType);

    /**
     * 获取年度统计数据
     * @param unifiedSocialCc
     * @param physicalDate
     * @return
     */
    @Select("SELECT s.credit_code, CAST(YEAR(s.check_time) AS CHAR) year_str, CAST(MONTH(s.check_time) AS CHAR) month_str, 1 is_oc, COUNT(*) phy_check_num, COUNT(DISTINCT s.idcard_code) emp_count, COUNT(DISTINCT CASE WHEN m.id IS NOT NULL THEN s.idcard_code END) over_match_count, SUM(IFNULL(m.matching_type, -1) IN (1, 2)) is_match_num, SUM(m.id IS NULL OR m.matching_type = -1) no_match_num, SUM(IFNULL(m.matching_type, -1) = 0) no_need_match_num FROM phc_physical_staff_check_info_v3221 s LEFT JOIN phc_physical_check_outpack_company_match m ON m.id = (SELECT MAX(m2.id) FROM phc_physical_check_outpack_company_match m2 WHERE m2.staff_check_id = s.id) WHERE s.is_valid = 1 AND s.credit_code_employer IS NOT NULL AND s.credit_code_employer != '' AND s.credit_code_employer != IFNULL(s.credit_code, '') AND s.credit_code = #{ucc} AND YEAR(s.check_time) = #{year} GROUP BY s.credit_code, YEAR(s.check_time), MONTH(s.check_time) ORDER BY MONTH(s.check_time)")
    List<LaborDispatchSituationVO> selectPhysicalPersonByYearResultList(
            @Param("ucc") String unifiedSocialCc,
            @Param("year") Integer physicalDate);

    /**
     * 月统计
     * @param unifiedSocialCc
     * @param physicalDate
     * @param month
     * @return
     */
    @Select("<script>SELECT s.credit_code, CAST(YEAR(s.check_time) AS CHAR) year_str, CAST(MONTH(s.check_time) AS CHAR) month_str, 1 is_oc, COUNT(*) phy_check_num, COUNT(DISTINCT s.idcard_code) emp_count, COUNT(DISTINCT CASE WHEN m.id IS NOT NULL THEN s.idcard_code END) over_match_count, SUM(IFNULL(m.matching_type, -1) IN (1, 2)) is_match_num, SUM(m.id IS NULL OR m.matching_type = -1) no_match_num, SUM(IFNULL(m.matching_type, -1) = 0) no_need_match_num FROM phc_physical_staff_check_info_v3221 s LEFT JOIN phc_physical_check_outpack_company_match m ON m.id = (SELECT MAX(m2.id) FROM phc_physical_check_outpack_company_match m2 WHERE m2.staff_check_id = s.id) WHERE s.is_valid = 1 AND s.credit_code_employer IS NOT NULL AND s.credit_code_employer != '' AND s.credit_code_employer != IFNULL(s.credit_code, '') AND s.credit_code = #{ucc} AND YEAR(s.check_time) = #{yearParam}<if test='monthParam != null'> AND MONTH(s.check_time) = #{monthParam}</if> GROUP BY s.credit_code, YEAR(s.check_time), MONTH(s.check_time)</script>")
    List<LaborDispatchSituationVO> selectPhysicalPersonByMonthResultList(
            @Param("ucc") String unifiedSocialCc,
            @Param("yearParam") Integer physicalDate,
            @Param("monthParam") Integer month);

    /**
     * 内容为  企业-应检 关系 的Company
     * @param unifiedSocialCc
     * @return
     */
    @Select("SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc = #{unifiedSocialCc} ORDER BY id")
    List<Company> selectCompanyInfoByUcc(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * Returns the active company rows for any code in the list, in id order, so several companies
     * that share one code all come back. The foreach writes one bound placeholder per element, so
     * the list must hold at least one code for the IN clause to be valid SQL.
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IN <foreach collection='uccList' item='u' open='(' separator=',' close=')'>#{u}</foreach> ORDER BY id</script>")
    List<Company> selectCompanyInfoByUccBatch(@Param("uccList")List<String> uccList);

    /**
     * Looks the company up by primary key without the is_valid filter that the other company
     * queries apply, so a soft-deleted company is still returned; the result is null when no row
     * has the id.
     */
    @Select("SELECT * FROM company WHERE id = #{cid}")
    Company selectCompanyInfoByCid(@Param("cid") Long cid);

    /**
     * Resolves the real employers behind an outpack company through company_outpack_relation. The
     * active company with this code is the outpack side, each active relation row leads to a
     * real_cid, and that company is returned if it is active, with occ_manager_name aliased to
     * occ_leader_name. DISTINCT collapses an employer reached through several relation rows or
     * through several outpack companies that share the code. The relation table is filled only by
     * the delete-then-insert pair at the end of this mapper, so results reflect the last rebuild.
     */
    @Select("SELECT DISTINCT r.id, r.name, r.unified_social_cc, r.area_id, r.register_type, r.register_address, r.company_postal_adress, r.industry_category, r.legal_name, r.legal_tel, r.occ_manager_name occ_leader_name, r.occ_leader_tel, r.company_contact_email, r.company_contact_tel, r.create_date, r.create_by, r.update_date, r.update_by, r.is_valid FROM company o JOIN company_outpack_relation rel ON rel.outpack_cid = o.id AND rel.is_valid = 1 JOIN company r ON r.id = rel.real_cid AND r.is_valid = 1 WHERE o.is_valid = 1 AND o.unified_social_cc = #{ucc}")
    List<CompanyOutpackModel> selectActualEmpUnit(@Param("ucc") String ucc);

    /**
     * 根据关键字模糊查询所有用人单位信息（新版体检表用）
     * @param keyword
     * @return
     */
    @Select("<script>SELECT c.id, c.name, c.unified_social_cc, c.area_id, c.register_type, c.register_address, c.company_postal_adress, c.industry_category, c.legal_name, c.legal_tel, c.occ_manager_name occ_leader_name, c.occ_leader_tel, c.company_contact_email, c.company_contact_tel, c.create_date, c.create_by, c.update_date, c.update_by, c.is_valid FROM company c WHERE c.is_valid = 1<if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%',#{keyword},'%') OR c.unified_social_cc = #{keyword})</if> ORDER BY c.id</script>")
    List<CompanyOutpackModel> selectAllActualEmpUnit(@Param("keyword") String keyword);

    /**
     * Fetches staff check records by id with no is_valid filter and no ORDER BY, so invalid
     * records are returned too and the order is whatever the database gives; ids that match
     * nothing are simply absent. The next method, selectMatchInfo, pairs with it by reading every
     * match row, not only the newest, for the ids of the given records.
     */
    @Select("<script>SELECT * FROM phc_physical_staff_check_info_v3221 WHERE id IN <foreach collection='list' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<PhcPhysicalStaffCheckInfo> selectPhcPhysicalStaffCheckInfo(@Param("list") List<Long> checkIdBatch);
    //phcPhysicalCheckOutpackCompanyMatch拼接查询条件 PhcPhysicalStaffCheckInfoVO
    @Select("<script>SELECT * FROM phc_physical_check_outpack_company_match WHERE staff_check_id IN <foreach collection='list' item='v' open='(' separator=',' close=')'>#{v.id}</foreach></script>")
    List<PhcPhysicalCheckOutpackCompanyMatch> selectMatchInfo(@Param("list") List<PhcPhysicalStaffCheckInfoVO> checkMatchListTem);

    /**
     * 保存、插入或更新体检表委检单位与用人单位匹配关系
     * @param matchList
     */
    @Insert("<script>INSERT INTO phc_physical_check_outpack_company_match (id, match_work_list_id, staff_check_id, staff_name, id_card, matching_type, check_time, body_check_type, conclusion, source_id, org_code, outpack_cid, company_cid, company_ucc, outpack_name, outpack_ucc) VALUES <foreach collection='matchList' item='m' separator=','>(#{m.id}, #{m.matchWorkListId}, #{m.staffCheckId}, #{m.staffName}, #{m.idCard}, #{m.matchingType}, #{m.checkTime}, #{m.bodyCheckType}, #{m.conclusion}, #{m.sourceId}, #{m.orgCode}, #{m.outpackCid}, #{m.companyCid}, #{m.companyUcc}, #{m.outpackName}, #{m.outpackUcc})</foreach> ON DUPLICATE KEY UPDATE match_work_list_id = VALUES(match_work_list_id), staff_check_id = VALUES(staff_check_id), staff_name = VALUES(staff_name), id_card = VALUES(id_card), matching_type = VALUES(matching_type), check_time = VALUES(check_time), body_check_type = VALUES(body_check_type), conclusion = VALUES(conclusion), source_id = VALUES(source_id), org_code = VALUES(org_code), outpack_cid = VALUES(outpack_cid), company_cid = VALUES(company_cid), company_ucc = VALUES(company_ucc), outpack_name = VALUES(outpack_name), outpack_ucc = VALUES(outpack_ucc)</script>")
    void macthDataList(@Param("matchList") List<PhcPhysicalCheckOutpackCompanyMatch> matchList);

    /**
     *更新人工匹配审核状态
     * @param param
     * @return
     */
    @Insert("INSERT INTO phc_physical_check_outpack_company_match_work_list (id, match_time, outpack_ucc, outpack_address, match_state, outpack_cid, outpack_name, area_id, create_date, create_by, update_date, update_by, is_valid) VALUES (#{param.id}, #{param.matchTime}, #{param.outpackUcc}, #{param.outpackAddress}, #{param.matchState}, #{param.outpackCid}, #{param.outpackName}, #{param.areaId}, #{param.createDate}, #{param.createBy}, #{param.updateDate}, #{param.updateBy}, #{param.isValid}) ON DUPLICATE KEY UPDATE match_time = VALUES(match_time), match_state = VALUES(match_state), outpack_address = VALUES(outpack_address), update_date = VALUES(update_date), update_by = VALUES(update_by), is_valid = VALUES(is_valid)")
    void applyMacthWorkList(@Param("param") PhcPhysicalCheckOutpackCompanyMatchWorkList param);

    /**
     * Reads a work list row by id regardless of is_valid, so a row soft-deleted by
     * deletePhyCheckMatch is still returned. Because the upsert in applyMacthWorkList on a
     * duplicate key only rewrites match time, state, address, update fields and is_valid, the
     * code, cid, name, area and creation fields read here stay as they were first inserted. An
     * upsert that sets is_valid to 1 brings a soft-deleted row back.
     */
    @Select("SELECT * FROM phc_physical_check_outpack_company_match_work_list WHERE id = #{id}")
    PhcPhysicalCheckOutpackCompanyMatchWorkList queryPhysicalWorkListByPk(@Param("id") Long id);

    /**
     * 根据id删除
     * @param id
     * @return
     */
    @Delete("DELETE FROM phc_physical_check_outpack_company_match WHERE match_work_list_id = #{id}")
    void deleteMatchPersonList(@Param("id") Long id);

    /**
     * 根据id更新
     * @param id
     * @return
     */
    @Update("UPDATE phc_physical_check_outpack_company_match_work_list SET is_valid = 0, update_date = NOW() WHERE id = #{id}")
    void deletePhyCheckMatch(@Param("id") Long id);

    /**
     * Sets a different matching_type per record in one statement. The first foreach builds CASE
     * staff_check_id WHEN id THEN type ... END, and the second limits the update to the same ids.
     * Example: ids 7 and 9 with types -1 and 0 give every match row of record 7 the value -1 and
     * every match row of record 9 the value 0. All match rows of a record change, not only the
     * newest. The list must be non-empty, otherwise both the CASE and the IN are left without
     * elements.
     */
    @Update("<script>UPDATE phc_physical_check_outpack_company_match SET matching_type = <foreach collection='list' item='v' open='CASE staff_check_id' separator=' ' close=' END'>WHEN #{v.id} THEN #{v.matchingType}</foreach> WHERE staff_check_id IN <foreach collection='list' item='v' open='(' separator=',' close=')'>#{v.id}</foreach></script>")
    void cancelUnMatchOneByPk(@Param("list") List<PhcPhysicalStaffCheckInfoVO> checkMatchListTem);


    /**
     * Gives every match row of the listed records one matching_type, taken from the Byte argument
     * that the Java signature names taskId. Unlike updateMatchInfo and
     * confirmMatchingTypeInTheRange, it does not skip rows already set to 0, so it can overwrite a
     * no-match-needed decision. The id list must be non-empty for the IN clause.
     */
    @Update("<script>UPDATE phc_physical_check_outpack_company_match SET matching_type = #{matchingType} WHERE staff_check_id IN <foreach collection='list' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void matchTypeChange(@Param("list") List<Long> phcPhysicalCheckDataIds, @Param("matchingType") Byte taskId);

    /**
     * 直接匹配更新
     * @param phcPhysicalCheckDataId 体检表id
     */
    @Update("UPDATE phc_physical_check_outpack_company_match SET matching_type = 1 WHERE match_work_list_id = #{id} AND IFNULL(matching_type, -1) != 0")
    void updateMatchInfo(Long phcPhysicalCheckDataId);

    /**
     * 更新
     * @param id
     */
    @Update("UPDATE phc_physical_check_outpack_company_match_work_list SET match_state = 1, match_time = NOW(), update_date = NOW() WHERE id = #{id}")
    void updateMatchWorkListInfo(Long id);

    /**
     * 更新匹配类型为 统计范围内
     * @param ucc
     * @param year
     * @param month
     */
    @Update("UPDATE phc_physical_check_outpack_company_match SET matching_type = 2 WHERE outpack_ucc = #{ucc} AND YEAR(check_time) = #{year} AND MONTH(check_time) = #{month} AND IFNULL(matching_type, -1) != 0")
    void confirmMatchingTypeInTheRange(@Param("ucc")String ucc, @Param("year")Integer year, @Param("month") Integer month);

    /**
     * 根据查询条件 获取数据
     * @param cidDelegate
     * @param param
     * @param beginTime
     * @param endTime
     * @return
     */
    @Select("<script>SELECT w.*, (SELECT COUNT(*) FROM phc_physical_check_outpack_company_match m WHERE m.match_work_list_id = w.id) match_num FROM phc_physical_check_outpack_company_match_work_list w WHERE w.is_valid = 1<if test='areaId != null'> AND w.area_id = #{areaId}</if><if test='beginTime != null and beginTime != \"\"'> AND w.create_date &gt;= #{beginTime}</if><if test='endTime != null and endTime != \"\"'> AND w.create_date &lt; DATE_ADD(#{endTime}, INTERVAL 1 DAY)</if> ORDER BY w.create_date DESC, w.id DESC</script>")
    List<PhyDataMatchVo> getPhyDataMatchingList(@Param("areaId") Long cidDelegate, @Param("param")JqGridParam param, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    @Delete("<script>DELETE FROM phc_physical_check_outpack_company_match WHERE id IN <foreach collection='list' item='m' open='(' separator=',' close=')'>#{m.id}</foreach></script>")
    void doDeleteOriginalMatch(List<PhcPhysicalCheckOutpackCompanyMatch> addCheckMatchList);

    /**
     * 匹配审核主表主键
     * @param workListId
     * @return
     */
    @Select("SELECT COUNT(*) FROM phc_physical_check_outpack_company_match m JOIN phc_physical_check_outpack_company_match_work_list w ON w.id = m.match_work_list_id AND w.is_valid = 1 AND IFNULL(w.match_state, 0) = 0 WHERE m.match_work_list_id = #{workListId}")
    Integer getNeedAuditMatchNum(@Param("workListId") Long workListId);

    /**
     * Empties company_outpack_relation with no condition. It is the first half of a rebuild and
     * must be followed by insertExistOutpackCompany; until then, selectActualEmpUnit returns
     * nothing for any code.
     */
    @Delete("DELETE FROM company_outpack_relation")
    void deleteExistOutpackCompany();

    /**
     * Rebuilds the relation from valid staff check records: the active company whose code equals
     * credit_code becomes outpack_cid, the active company whose code equals credit_code_employer
     * becomes real_cid, and pairs that resolve to the same company are dropped. Several active
     * companies sharing a code yield every combination of their ids. DISTINCT keeps one row per
     * pair however many records support it, and each row is inserted valid, with create and update
     * times set to now. Records whose codes match no active company add nothing.
     */
    @Insert("INSERT INTO company_outpack_relation (outpack_cid, real_cid, create_date, update_date, is_valid) SELECT DISTINCT o.id, r.id, NOW(), NOW(), 1 FROM phc_physical_staff_check_info_v3221 s JOIN company o ON o.unified_social_cc = s.credit_code AND o.is_valid = 1 JOIN company r ON r.unified_social_cc = s.credit_code_employer AND r.is_valid = 1 WHERE s.is_valid = 1 AND o.id != r.id")
    void insertExistOutpackCompany();
}
