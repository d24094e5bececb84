/*
 * Turns examination cards from wanda_health_card into per-company check summaries and per-person
 * staff rows, and serves reads, statistics and repairs over those two tables. A card is pending
 * when its is_converted is 0 or null and its credit_code matches a valid company. The aggregate
 * queries group pending cards into phc_physical_check_v3221 rows, and the staff queries copy them
 * into phc_physical_staff_check_info_v3221 rows. The settingIsConverted family then sets
 * is_converted to 1, after which the pending queries skip those cards, so reading must come before
 * flagging. recoverIsConverted, the delete methods and updateCheckNum undo or repair earlier
 * conversions, and is_repeated marks cards for the repeated-data reset queries.
 */
package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.check.checkV3221.CheckNumInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.model.phyphcCheck.CidYear;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 体检数据表-汇总数据 Mapper 接口
 * </p>
 *
 */
public interface PhcPhysicalCheckV3221Mapper extends HSEMapper<PhcPhysicalCheckV3221> {

    /**
     * Returns each pending credit code once, in ascending order. A null or empty list drops the IN
     * filter, so every credit code that has pending cards and a valid company comes back.
     */
    @Select("<script>SELECT w.credit_code FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND w.credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY w.credit_code ORDER BY w.credit_code</script>")
    List<String> getGroupByCreditCodeList(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    /**
     * Same grouping as getGroupByCreditCodeList, returned as a map keyed by creditCode; GROUP BY
     * leaves one row per key. MIN(co.id) picks the lowest company id when several valid companies
     * share one credit code, so ids 12 and 7 give cid 7.
     */
    @MapKey("creditCode")
    @Select("<script>SELECT w.credit_code, MIN(co.id) cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND w.credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY w.credit_code ORDER BY w.credit_code</script>")
    Map<String, PhcPhysicalCheckV3221> getGroupByCreditCodeMap(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    /**
     * Same SQL as getGroupByCreditCodeMap, returned as a list ordered by credit code instead of a
     * map.
     */
    @Select("<script>SELECT w.credit_code, MIN(co.id) cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND w.credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> GROUP BY w.credit_code ORDER BY w.credit_code</script>")
    List<PhcPhysicalCheckV3221> getNeedConvertedCreditCode(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    /**
     * Builds one summary row per company id, credit code, org code, check time and body check type
     * from pending cards. Counts use DISTINCT source_id, so a card spread over several rows counts
     * once, and two cards with the same org, time and type give one row with number_of_check 2.
     * Conclusions '3', '4' and '2' feed number_of_yszyb, number_of_ysjjz and number_of_xfc, and
     * sex_code '1' and '2' feed the man and woman counts. A non-empty fc_item feeds the
     * reexamination count. The list must be non-empty, because an empty one renders IN (), which
     * the database rejects.
     */
    @Select("<script>SELECT co.id cid, 1 data_source, w.credit_code, MAX(w.employer_name) employer_name, w.org_code, MAX(w.org_name) org_name, w.check_time, CAST(w.body_check_type AS SIGNED) body_check_type, YEAR(w.check_time) check_year, COUNT(DISTINCT w.source_id) number_of_check, COUNT(DISTINCT CASE WHEN w.conclusion = '3' THEN w.source_id END) number_of_yszyb, COUNT(DISTINCT CASE WHEN w.conclusion = '4' THEN w.source_id END) number_of_ysjjz, COUNT(DISTINCT CASE WHEN w.conclusion = '2' THEN w.source_id END) number_of_xfc, COUNT(DISTINCT CASE WHEN w.sex_code = '1' THEN w.source_id END) number_of_man, COUNT(DISTINCT CASE WHEN w.sex_code = '2' THEN w.source_id END) number_of_woman, COUNT(DISTINCT CASE WHEN w.fc_item IS NOT NULL AND w.fc_item != '' THEN w.source_id END) number_of_reexamination FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY co.id, w.credit_code, w.org_code, w.check_time, w.body_check_type ORDER BY w.credit_code, w.check_time</script>")
    List<PhcPhysicalCheckV3221> getPhcPhysicalCheckList(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Identical SQL to getPhcPhysicalCheckList, so both give the same rows for the same credit
     * codes.
     */
    @Select("<script>SELECT co.id cid, 1 data_source, w.credit_code, MAX(w.employer_name) employer_name, w.org_code, MAX(w.org_name) org_name, w.check_time, CAST(w.body_check_type AS SIGNED) body_check_type, YEAR(w.check_time) check_year, COUNT(DISTINCT w.source_id) number_of_check, COUNT(DISTINCT CASE WHEN w.conclusion = '3' THEN w.source_id END) number_of_yszyb, COUNT(DISTINCT CASE WHEN w.conclusion = '4' THEN w.source_id END) number_of_ysjjz, COUNT(DISTINCT CASE WHEN w.conclusion = '2' THEN w.source_id END) number_of_xfc, COUNT(DISTINCT CASE WHEN w.sex_code = '1' THEN w.source_id END) number_of_man, COUNT(DISTINCT CASE WHEN w.sex_code = '2' THEN w.source_id END) number_of_woman, COUNT(DISTINCT CASE WHEN w.fc_item IS NOT NULL AND w.fc_item != '' THEN w.source_id END) number_of_reexamination FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY co.id, w.credit_code, w.org_code, w.check_time, w.body_check_type ORDER BY w.credit_code, w.check_time</script>")
    List<PhcPhysicalCheckV3221> getPhcPhysicalCheckListAppend(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Distinct years of valid checks, newest first. cid takes precedence over unifiedSocialCc, and
     * with neither set the years of all companies are returned.
     */
    @Select("<script>SELECT DISTINCT c.check_year FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.check_year IS NOT NULL <choose><when test=\"searchVo.cid != null\">AND c.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND c.credit_code = #{searchVo.unifiedSocialCc}</when></choose> ORDER BY c.check_year DESC</script>")
    List<Integer> getYearList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    String getBodyCheckTypeList(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Lists valid checks, combining the filters with AND. month compares MONTH(check_time), so
     * month 3 with no year matches March of every year. keyword matches org_name or check_name as
     * a substring. The LEFT JOIN keeps checks whose cid has no company row, with employer_name
     * null. getCountBySearchVo and getStatisticsModel repeat these filters and must change along
     * with it.
     */
    @Select("<script>SELECT c.*, co.name employer_name FROM phc_physical_check_v3221 c LEFT JOIN company co ON co.id = c.cid WHERE c.is_valid = 1 <if test=\"searchVo.id != null\">AND c.id = #{searchVo.id}</if> <choose><when test=\"searchVo.cid != null\">AND c.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND c.credit_code = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.year != null\">AND c.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(c.check_time) = #{searchVo.month}</if> <if test=\"searchVo.dataSource != null\">AND c.data_source = #{searchVo.dataSource}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.org_name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR c.check_name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> ORDER BY c.check_time DESC, c.id DESC</script>")
    List<PhcPhysicalCheckV3221> getListDataBySearchVo(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Finds checks held by another company, or by none, that contain a valid staff row whose
     * employer credit code equals the credit code of company searchVo.cid. searchVo.cid must be
     * set: with null, me.id = NULL matches no company and the result is empty. DISTINCT collapses
     * a check that has several such staff rows into one.
     */
    @Select("<script>SELECT DISTINCT c.*, co.name employer_name FROM phc_physical_check_v3221 c JOIN phc_physical_staff_check_info_v3221 p ON p.source_id = c.id AND p.is_valid = 1 JOIN company me ON me.id = #{searchVo.cid} AND me.unified_social_cc = p.credit_code_employer LEFT JOIN company co ON co.id = c.cid WHERE c.is_valid = 1 AND (c.cid IS NULL OR c.cid != #{searchVo.cid}) <if test=\"searchVo.year != null\">AND c.check_year = #{searchVo.year}</if> ORDER BY c.check_time DESC, c.id DESC</script>")
    List<PhcPhysicalCheckV3221> getListDataAssociationMatchBySearchVo(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Flags every card of the given credit codes as converted, whatever its check time. Call it
     * only after the summaries and staff rows for those codes have been read.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = 1 WHERE credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void settingIsConverted(@Param("list") List<String> creditCodeList);

    /**
     * Copies each pending card of the given credit codes into the staff-row shape, taking card_id
     * from source_id and cid from the matching company. Rows are ordered by source_id and then id,
     * so the rows of one card sit next to each other. The list must be non-empty.
     */
    @Select("<script>SELECT w.source_id card_id, 1 data_source, w.credit_code, w.credit_code_employer, w.employer_name, w.org_code, w.org_name, w.check_time, YEAR(w.check_time) check_year, w.body_check_type, w.name, w.idcard_type, w.idcard_code, w.sex_code, w.birthday, w.marital_status_code, w.tel_phone, w.job_code, w.other_job_name, w.workshop, w.job_number, w.conclusion, w.hazard_code, w.contact_hazard_code, w.contact_hazard_name, w.contact_other_hazard_name, w.hazard_year, w.hazard_month, w.other_disease, w.spt_id, w.cot_id, w.check_result_code, w.suggest, w.handling_opinions, w.advice, w.fc_item, w.write_date, w.employer_name_employer yrdw_employer_name, w.credit_code_employer yrdw_credit_code, co.id cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.source_id, w.id</script>")
    List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoByCreditCode(@Param("list")List<String> creditCodeList);

    /**
     * Sums the valid checks that match the filters of getListDataBySearchVo into one model; an
     * aggregate without GROUP BY always yields exactly one row. With no matching checks, the
     * totals wrapped in IFNULL become 0, while the three per-type sums, cid and credit_code stay
     * null. body_check_type 1, 2 and 3 feed the pre-job, on-job and leave-job sums.
     */
    @Select("<script>SELECT MIN(c.cid) cid, MIN(c.credit_code) credit_code, SUM(CASE WHEN c.body_check_type = 1 THEN c.number_of_check ELSE 0 END) pre_job_physical_num, SUM(CASE WHEN c.body_check_type = 2 THEN c.number_of_check ELSE 0 END) on_job_physical_num, SUM(CASE WHEN c.body_check_type = 3 THEN c.number_of_check ELSE 0 END) leave_job_physical_num, IFNULL(SUM(c.number_of_check), 0) number_of_check, IFNULL(SUM(c.number_of_yszyb), 0) number_of_yszyb, IFNULL(SUM(c.number_of_ysjjz), 0) number_of_ysjjz, IFNULL(SUM(c.number_of_reexamination), 0) number_of_reexamination, IFNULL(SUM(c.number_of_man), 0) number_of_man, IFNULL(SUM(c.number_of_woman), 0) number_of_woman, IFNULL(SUM(c.number_of_xfc), 0) number_of_xfc FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 <if test=\"searchVo.id != null\">AND c.id = #{searchVo.id}</if> <choose><when test=\"searchVo.cid != null\">AND c.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND c.credit_code = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.year != null\">AND c.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(c.check_time) = #{searchVo.month}</if> <if test=\"searchVo.dataSource != null\">AND c.data_source = #{searchVo.dataSource}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.org_name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR c.check_name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if></script>")
    PhcPhysicalStatisticsModel getStatisticsModel(@Param("searchVo") PhcPhysicalCheckSearchVo searchVo);

    /**
     * Latest valid check per company, keyed by cid. When two checks share a company's maximum
     * check_time, both pass the join. The one with the higher id is read last under ORDER BY c.id
     * and replaces the other in the map. The cid list must be non-empty.
     */
    @MapKey("cid")
    @Select("<script>SELECT c.* FROM phc_physical_check_v3221 c JOIN (SELECT cid, MAX(check_time) check_time FROM phc_physical_check_v3221 WHERE is_valid = 1 AND cid IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY cid) m ON m.cid = c.cid AND m.check_time = c.check_time WHERE c.is_valid = 1 ORDER BY c.id</script>")
    Map<Long, PhcPhysicalCheckV3221> getCheckMapByCid(@Param("list") List<Long> cids);

    /**
     * Item data per card, keyed by cardId, read without the is_converted filter. Each MAX is taken
     * per column, so item_id and anomaly_items may come from different rows of the same card.
     */
    @MapKey("cardId")
    @Select("<script>SELECT w.source_id card_id, MAX(w.item_id) item_id, MAX(w.item_group_name) item_group_name, MAX(w.anomaly_items) anomaly_items FROM wanda_health_card w WHERE w.source_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY w.source_id</script>")
    Map<String, PhcPhysicalStaffCheckInfo> getItemMap(@Param("list") Set<String> set);

    /**
     * Counts distinct pending credit codes with the same optional filter as
     * getGroupByCreditCodeList, so the count equals the size of that list.
     */
    @Select("<script>SELECT COUNT(DISTINCT w.credit_code) FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND w.credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    int countNum(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList, @Param("page") Integer page, @Param("pageSize") Integer pageSize);

    /**
     * Counts distinct valid companies that have a valid check with check_time between start and
     * end, both bounds inclusive. With areaId set, a company matches when areaId equals its own
     * area_id or the province, city, area or street id of its area row. ${dcschema} is spliced
     * into the SQL text rather than bound, so its value becomes part of the statement in front of
     * sys_area.
     */
    @Select("<script>SELECT COUNT(DISTINCT c.cid) FROM phc_physical_check_v3221 c JOIN company co ON co.id = c.cid AND co.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = co.area_id WHERE c.is_valid = 1 AND c.check_time &gt;= #{start} AND c.check_time &lt;= #{end} <if test=\"areaId != null\">AND (co.area_id = #{areaId} OR a.province_id = #{areaId} OR a.city_id = #{areaId} OR a.area_id = #{areaId} OR a.street_id = #{areaId})</if></script>")
    int getHcCheckNumByByAreaAndYear(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year,
                                     @Param("finalOwnLevel") Byte finalOwnLevel, @Param("start") String startDate, @Param("end") String endDate);


    /**
     * Latest check year for each company with a non-null cid. A null cid returns one row per such
     * company.
     */
    @Select("<script>SELECT c.cid, MAX(c.check_year) year FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.cid IS NOT NULL <if test=\"cid != null\">AND c.cid = #{cid}</if> GROUP BY c.cid</script>")
    List<CidYear> getMaxCheckYear(@Param("cid")Long cid);

    /**
     * All valid checks for the given company ids, grouped by cid and oldest first within each
     * company, so the first row per cid is that company's earliest check. keySet must be
     * non-empty.
     */
    @Select("<script>SELECT c.* FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.cid IN <foreach collection=\"keySet\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY c.cid, c.check_time</script>")
    List<PhcPhysicalCheckV3221> getCheckTimeByCids(@Param("keySet") Set<Long> keySet);

    /**
     * The rows name their organisation by org_code, the credit code of the third-party organisation
     * (an organisation given by id is matched through third_organization).
     */
    @Select("<script>SELECT c.id, c.check_name work_name, c.cid, co.name company_name, c.check_time begin_time, c.end_time, DATE_FORMAT(c.check_time, '%Y-%m-%d') check_date, c.load_time report_time, c.status, CAST(c.body_check_type AS CHAR) check_types, CAST(c.cid AS CHAR) employer_ids FROM phc_physical_check_v3221 c LEFT JOIN company co ON co.id = c.cid WHERE c.is_valid = 1 <if test=\"param != null and param.orgId != null\">AND EXISTS (SELECT 1 FROM third_organization o WHERE o.id = #{param.orgId} AND o.credit_code = c.org_code)</if> <if test=\"param != null and param.orgCode != null and param.orgCode != ''\">AND c.org_code = #{param.orgCode}</if> <if test=\"param != null and param.cid != null\">AND c.cid = #{param.cid}</if> <if test=\"param != null and param.companyName != null and param.companyName != ''\">AND co.name LIKE CONCAT('%', #{param.companyName}, '%')</if> ORDER BY c.check_time DESC, c.id DESC</script>")
    List<CheckListInfo> thirdOrgPage(@Param("param") PageCheckListParam param);

    /**
     * Staff rows of check sourceId whose employer credit code is set and differs from the owning
     * company's credit code. A check with no cid, or whose cid has no company row, yields nothing,
     * since both joins are inner.
     */
    @Select("SELECT p.* FROM phc_physical_staff_check_info_v3221 p JOIN phc_physical_check_v3221 c ON c.id = p.source_id JOIN company me ON me.id = c.cid WHERE p.is_valid = 1 AND p.source_id = #{sourceId} AND p.credit_code_employer IS NOT NULL AND p.credit_code_employer != me.unified_social_cc ORDER BY p.id")
    List<PhcPhysicalStaffCheckInfo> getListAssociationMatchById(@Param("sourceId")Long sourceId);

    /**
     * Flags cards by source_id rather than by credit code, so only the listed cards are marked,
     * not every card of a credit code.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = 1 WHERE source_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void settingIsConvertedAppend(@Param("list")Set<String> param1);

    /**
     * Valid checks updated at or after date, in id order. A null date returns every valid check.
     */
    @Select("<script>SELECT * FROM phc_physical_check_v3221 WHERE is_valid = 1 <if test=\"updateDate != null\">AND update_date &gt;= #{updateDate}</if> ORDER BY id</script>")
    List<PhcPhysicalCheckV3221> lastUpdatePhcCheck(@Param("updateDate")Date date);

    @Select("<script>SELECT w.source_id card_id, 1 data_source, w.credit_code, w.credit_code_employer, w.employer_name, w.org_code, w.org_name, w.check_time, YEAR(w.check_time) check_year, w.body_check_type, w.name, w.idcard_type, w.idcard_code, w.sex_code, w.birthday, w.marital_status_code, w.tel_phone, w.job_code, w.other_job_name, w.workshop, w.job_number, w.conclusion, w.hazard_code, w.contact_hazard_code, w.contact_hazard_name, w.contact_other_hazard_name, w.hazard_year, w.hazard_month, w.other_disease, w.spt_id, w.cot_id, w.check_result_code, w.suggest, w.handling_opinions, w.advice, w.fc_item, w.write_date, w.employer_name_employer yrdw_employer_name, w.credit_code_employer yrdw_credit_code, co.id cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.source_id, w.id</script>")
    List<PhcPhysicalStaffCheckInfo> getAppendStaffCheckInfoByCreditCode(List<String> s);

    /**
     * Deletes staff rows whose idcard_code is in ids, across every company and check, with no
     * is_valid filter.
     */
    @Delete("<script>DELETE FROM phc_physical_staff_check_info_v3221 WHERE idcard_code IN <foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void deleteByCardIds(@Param("ids")List<String> ids);

    /**
     * Same aggregation as getPhcPhysicalCheckList without the is_converted filter. Cards of those
     * credit codes that were already converted are included as well.
     */
    @Select("<script>SELECT co.id cid, 1 data_source, w.credit_code, MAX(w.employer_name) employer_name, w.org_code, MAX(w.org_name) org_name, w.check_time, CAST(w.body_check_type AS SIGNED) body_check_type, YEAR(w.check_time) check_year, COUNT(DISTINCT w.source_id) number_of_check, COUNT(DISTINCT CASE WHEN w.conclusion = '3' THEN w.source_id END) number_of_yszyb, COUNT(DISTINCT CASE WHEN w.conclusion = '4' THEN w.source_id END) number_of_ysjjz, COUNT(DISTINCT CASE WHEN w.conclusion = '2' THEN w.source_id END) number_of_xfc, COUNT(DISTINCT CASE WHEN w.sex_code = '1' THEN w.source_id END) number_of_man, COUNT(DISTINCT CASE WHEN w.sex_code = '2' THEN w.source_id END) number_of_woman, COUNT(DISTINCT CASE WHEN w.fc_item IS NOT NULL AND w.fc_item != '' THEN w.source_id END) number_of_reexamination FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY co.id, w.credit_code, w.org_code, w.check_time, w.body_check_type ORDER BY w.credit_code, w.check_time</script>")
    List<PhcPhysicalCheckV3221> getCorrectPhcPhysicalCheckList(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Counts the rows getListDataBySearchVo would return, using the same filters without the
     * company join.
     */
    @Select("<script>SELECT COUNT(*) FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 <if test=\"searchVo.id != null\">AND c.id = #{searchVo.id}</if> <choose><when test=\"searchVo.cid != null\">AND c.cid = #{searchVo.cid}</when><when test=\"searchVo.unifiedSocialCc != null and searchVo.unifiedSocialCc != ''\">AND c.credit_code = #{searchVo.unifiedSocialCc}</when></choose> <if test=\"searchVo.year != null\">AND c.check_year = #{searchVo.year}</if> <if test=\"searchVo.month != null\">AND MONTH(c.check_time) = #{searchVo.month}</if> <if test=\"searchVo.dataSource != null\">AND c.data_source = #{searchVo.dataSource}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.org_name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR c.check_name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if></script>")
    Long getCountBySearchVo(@Param("searchVo")PhcPhysicalCheckSearchVo searchVo);

    /**
     * Staff-row copy like getStaffCheckInfoByCreditCode but without the is_converted filter, so
     * converted cards come back too. The list must be non-empty.
     */
    @Select("<script>SELECT w.source_id card_id, 1 data_source, w.credit_code, w.credit_code_employer, w.employer_name, w.org_code, w.org_name, w.check_time, YEAR(w.check_time) check_year, w.body_check_type, w.name, w.idcard_type, w.idcard_code, w.sex_code, w.birthday, w.marital_status_code, w.tel_phone, w.job_code, w.other_job_name, w.workshop, w.job_number, w.conclusion, w.hazard_code, w.contact_hazard_code, w.contact_hazard_name, w.contact_other_hazard_name, w.hazard_year, w.hazard_month, w.other_disease, w.spt_id, w.cot_id, w.check_result_code, w.suggest, w.handling_opinions, w.advice, w.fc_item, w.write_date, w.employer_name_employer yrdw_employer_name, w.credit_code_employer yrdw_credit_code, co.id cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE w.credit_code IN <foreach collection=\"unifiedSocialCcsList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.source_id, w.id</script>")
    List<PhcPhysicalStaffCheckInfo> getCorrectStaffCheckInfoByCreditCode(@Param("unifiedSocialCcsList") List<String> unifiedSocialCcsList);

    /**
     * Valid companies that have a credit code. unifiedSocialCcs is a comma-separated string, and
     * FIND_IN_SET matches each item whole. "A,B" selects A and B, but a space after the comma
     * stops B from matching. A null or empty string drops the filter.
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IS NOT NULL AND unified_social_cc != '' <if test=\"unifiedSocialCcs != null and unifiedSocialCcs != ''\">AND FIND_IN_SET(unified_social_cc, #{unifiedSocialCcs})</if> ORDER BY id</script>")
    List<Company> getEmpCreditCodeList(@Param("pageStart") int pageNum, @Param("pageSize") int pageSize, @Param("unifiedSocialCcs") String unifiedSocialCcs);

    /**
     * Same update as settingIsConvertedAppend, under a different parameter name.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = 1 WHERE source_id IN <foreach collection=\"cardIdSet\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void settingIsConvertedAppendEmp(@Param("cardIdSet") Set<String> cardIdSet);

    /**
     * Aggregates pending cards under the employer's credit code instead of the examining unit's:
     * cid comes from the company whose code equals credit_code_employer. Only cards whose
     * credit_code_employer differs from credit_code qualify. A null credit_code_employer fails
     * that comparison and is left out. The list holds credit codes matched against
     * credit_code_employer and must be non-empty.
     */
    @Select("<script>SELECT co.id cid, 1 data_source, w.credit_code_employer credit_code, MAX(w.employer_name_employer) employer_name, w.org_code, MAX(w.org_name) org_name, w.check_time, CAST(w.body_check_type AS SIGNED) body_check_type, YEAR(w.check_time) check_year, COUNT(DISTINCT w.source_id) number_of_check, COUNT(DISTINCT CASE WHEN w.conclusion = '3' THEN w.source_id END) number_of_yszyb, COUNT(DISTINCT CASE WHEN w.conclusion = '4' THEN w.source_id END) number_of_ysjjz, COUNT(DISTINCT CASE WHEN w.conclusion = '2' THEN w.source_id END) number_of_xfc, COUNT(DISTINCT CASE WHEN w.sex_code = '1' THEN w.source_id END) number_of_man, COUNT(DISTINCT CASE WHEN w.sex_code = '2' THEN w.source_id END) number_of_woman, COUNT(DISTINCT CASE WHEN w.fc_item IS NOT NULL AND w.fc_item != '' THEN w.source_id END) number_of_reexamination FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code_employer AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.credit_code_employer != w.credit_code AND w.credit_code_employer IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY co.id, w.credit_code_employer, w.org_code, w.check_time, w.body_check_type ORDER BY w.credit_code_employer, w.check_time</script>")
    List<PhcPhysicalCheckV3221> getPhcPhysicalCheckListAppendEmp(@Param("list") List<String> cardIdList);

    /**
     * Staff-row copy for the cards that getPhcPhysicalCheckListAppendEmp aggregates. credit_code
     * and employer_name are filled from the employer columns, so each row belongs to the employer
     * company. Same filters and same non-empty list rule.
     */
    @Select("<script>SELECT w.source_id card_id, 1 data_source, w.credit_code_employer credit_code, w.credit_code_employer, w.employer_name_employer employer_name, w.org_code, w.org_name, w.check_time, YEAR(w.check_time) check_year, w.body_check_type, w.name, w.idcard_type, w.idcard_code, w.sex_code, w.birthday, w.marital_status_code, w.tel_phone, w.job_code, w.other_job_name, w.workshop, w.job_number, w.conclusion, w.hazard_code, w.contact_hazard_code, w.contact_hazard_name, w.contact_other_hazard_name, w.hazard_year, w.hazard_month, w.other_disease, w.spt_id, w.cot_id, w.check_result_code, w.suggest, w.handling_opinions, w.advice, w.fc_item, w.write_date, w.employer_name_employer yrdw_employer_name, w.credit_code_employer yrdw_credit_code, co.id cid FROM wanda_health_card w JOIN company co ON co.unified_social_cc = w.credit_code_employer AND co.is_valid = 1 WHERE IFNULL(w.is_converted, 0) = 0 AND w.credit_code_employer != w.credit_code AND w.credit_code_employer IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY w.source_id, w.id</script>")
    List<PhcPhysicalStaffCheckInfo> getAppendStaffCheckInfoByEmpCreditCode(@Param("list") List<String> cardIdList);

    /**
     * Totals number_of_check per body check type for one company. IFNULL turns a type with no
     * checks into 0, and the query always returns one row. The single unannotated argument fills
     * #{cid}.
     */
    @Select("SELECT IFNULL(SUM(CASE WHEN body_check_type = 1 THEN number_of_check END), 0) before_work_num, IFNULL(SUM(CASE WHEN body_check_type = 2 THEN number_of_check END), 0) on_work_num, IFNULL(SUM(CASE WHEN body_check_type = 3 THEN number_of_check END), 0) leave_work_num FROM phc_physical_check_v3221 WHERE is_valid = 1 AND cid = #{cid}")
    CheckNumInfo getCheckNumGorupByBodyType(Long cid);

    /**
     * Source-1 checks whose stored number_of_check differs from their count of valid staff rows,
     * with a null stored count taken as 0. A stored 5 with 4 valid rows is returned. A null cid
     * checks every company.
     */
    @Select("<script>SELECT c.* FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.data_source = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> AND IFNULL(c.number_of_check, 0) != (SELECT COUNT(*) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1) ORDER BY c.id</script>")
    List<PhcPhysicalCheckV3221> unequalList(@Param("cid") Long cid);

    /**
     * Sets is_converted back to 0 for one credit code, optionally only for cards checked in
     * checkYear. The pending queries then pick those cards up again.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = 0 WHERE credit_code = #{creditCode} <if test=\"checkYear != null\">AND YEAR(check_time) = #{checkYear}</if></script>")
    void recoverIsConverted(@Param("creditCode") String creditCode, @Param("checkYear") Integer checkYear);

    /**
     * Physically deletes the source-1 checks of a company, optionally for one year only. Checks
     * from other sources and all staff rows stay.
     */
    @Delete("<script>DELETE FROM phc_physical_check_v3221 WHERE cid = #{cid} AND data_source = 1 <if test=\"checkYear != null\">AND check_year = #{checkYear}</if></script>")
    void deleteByCid(@Param("cid") Long cid, @Param("checkYear") Integer checkYear);

    /**
     * Physically deletes staff rows by card_id. The list must be non-empty.
     */
    @Delete("<script>DELETE FROM phc_physical_staff_check_info_v3221 WHERE card_id IN <foreach collection=\"sourceIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void deleteChildByCardId(@Param("sourceIds") List<String> sourceIds);

    /**
     * Distinct card ids of one credit code, optionally limited to one check year, regardless of
     * is_converted.
     */
    @Select("<script>SELECT DISTINCT source_id FROM wanda_health_card WHERE credit_code = #{creditCode} <if test=\"checkYear != null\">AND YEAR(check_time) = #{checkYear}</if> ORDER BY source_id</script>")
    List<String> getByCreditCode(@Param("creditCode") String newCreditCode, @Param("checkYear") Integer year);

    /**
     * Flags the listed card ids as converted, the same effect as settingIsConvertedAppend but
     * taking a list.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = 1 WHERE source_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void settingIsConvertedByCardIds(@Param("list") List<String> cardIdList);

    /**
     * For each company, the org name from its staff rows at the latest check time that has an org
     * name. If several of those rows name different orgs, MAX keeps the alphabetically greatest.
     * cids must be non-empty.
     */
    @Select("<script>SELECT p.cid, MAX(p.org_name) org_name FROM phc_physical_staff_check_info_v3221 p JOIN (SELECT cid, MAX(check_time) check_time FROM phc_physical_staff_check_info_v3221 WHERE is_valid = 1 AND org_name IS NOT NULL AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY cid) m ON m.cid = p.cid AND m.check_time = p.check_time WHERE p.is_valid = 1 AND p.org_name IS NOT NULL GROUP BY p.cid</script>")
    List<PhcPhysicalStaffCheckInfo> getLastCheckOrgName(@Param("cids") List<Long> cids);

    /**
     * The model names the year check_year, which no camel-case mapping reaches, hence the result map.
     */
    @Results(@Result(column = "check_year", property = "check_year"))
    @Select("<script>SELECT c.cid, MIN(c.credit_code) credit_code, SUM(CASE WHEN c.body_check_type = 1 THEN c.number_of_check ELSE 0 END) pre_job_physical_num, SUM(CASE WHEN c.body_check_type = 2 THEN c.number_of_check ELSE 0 END) on_job_physical_num, SUM(CASE WHEN c.body_check_type = 3 THEN c.number_of_check ELSE 0 END) leave_job_physical_num, SUM(c.number_of_check) number_of_check, SUM(c.number_of_yszyb) number_of_yszyb, SUM(c.number_of_ysjjz) number_of_ysjjz, SUM(c.number_of_reexamination) number_of_reexamination, SUM(c.number_of_man) number_of_man, SUM(c.number_of_woman) number_of_woman, SUM(c.number_of_xfc) number_of_xfc, c.check_year FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"year != null\">AND c.check_year = #{year}</if> GROUP BY c.cid, c.check_year</script>")
    List<PhcPhysicalStatisticsModel> queryCompliancePhysical5Data(@Param("cids") List<Long> cids, @Param("year") Integer year);

    /**
     * On-job checks (body_check_type 2) of one company, newest first.
     */
    @Select("SELECT c.* FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.cid = #{cid} AND c.body_check_type = 2 ORDER BY c.check_time DESC")
    List<PhcPhysicalCheckV3221> getOnWorkListByCid(@Param("cid") Long cid);

    /**
     * All valid staff rows of one check. The argument is a check id, bound as id and matched
     * against source_id.
     */
    @Select("SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.source_id = #{id} ORDER BY p.id")
    List<PhcPhysicalStaffCheckInfo> getNumberOfCheck(@Param("id") Long cid);

    /**
     * Marks the listed cards as repeated. getResetRepeatedDataCreditCode and
     * selectWandaHealthCardList read this flag.
     */
    @Update("<script>UPDATE wanda_health_card SET is_repeated = 1 WHERE source_id IN <foreach collection=\"repeatedList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void settingIsRepeatedByCardIds(@Param("repeatedList") List<String> repeatedCardIdList);

    /**
     * One valid check by id, or null when the id is absent or the check is invalid.
     */
    @Select("select * from phc_physical_check_v3221 where id = #{id} and is_valid = 1")
    PhcPhysicalCheckV3221 getByid(@Param("id") Long id);

    /**
     * The check that holds a given card. The WHERE on p makes the left join act as an inner one,
     * and neither table's is_valid is checked. The card must belong to at most one check, because
     * several rows make MyBatis throw for a single-object return.
     */
    @Select("SELECT DISTINCT c.* FROM phc_physical_check_v3221 c LEFT JOIN phc_physical_staff_check_info_v3221 p on c.id =p.source_id where p.card_id =#{cardId}")
    PhcPhysicalCheckV3221 getByCardId(@Param("cardId") String cardId);

    /**
     * The check that owns staff row checkStaffId, whatever the is_valid of either row. Returns
     * null when no staff row has that id.
     */
    @Select("SELECT DISTINCT c.* FROM phc_physical_check_v3221 c LEFT JOIN phc_physical_staff_check_info_v3221 p on c.id =p.source_id where p.id =#{checkStaffId}")
    PhcPhysicalCheckV3221 getByCheckStaffId(@Param("checkStaffId") Long id);

    /**
     * Valid checks that contain a valid staff row whose card is flagged repeated. A null or empty
     * list checks every credit code, and DISTINCT collapses a check with several such cards into
     * one.
     */
    @Select("<script>SELECT DISTINCT c.* FROM phc_physical_check_v3221 c JOIN phc_physical_staff_check_info_v3221 p ON p.source_id = c.id AND p.is_valid = 1 JOIN wanda_health_card w ON w.source_id = p.card_id AND w.is_repeated = 1 WHERE c.is_valid = 1 <if test=\"unifiedSocialCcList != null and unifiedSocialCcList.size() > 0\">AND c.credit_code IN <foreach collection=\"unifiedSocialCcList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY c.id</script>")
    List<PhcPhysicalCheckV3221> getResetRepeatedDataCreditCode(@Param("unifiedSocialCcList") List<String> unifiedSocialCcList);

    /**
     * Repeated cards with a narrow set of columns, check_time pre-formatted as text with seconds,
     * ordered by card id. A null or empty list returns every repeated card.
     */
    @Select("<script>SELECT w.source_id, w.credit_code, w.idcard_code, w.body_check_type, DATE_FORMAT(w.check_time, '%Y-%m-%d %H:%i:%s') check_time, w.write_date, w.other_job_name, w.is_repeated FROM wanda_health_card w WHERE w.is_repeated = 1 <if test=\"unifiedSocialCcsList != null and unifiedSocialCcsList.size() > 0\">AND w.credit_code IN <foreach collection=\"unifiedSocialCcsList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY w.source_id</script>")
    List<WandaHealthCard> selectWandaHealthCardList(@Param("unifiedSocialCcsList")List<String> unifiedSocialCcsList);

    /**
     * Maps card ids to the ids of the checks that hold them, counting invalid staff rows too. The
     * list must be non-empty.
     */
    @Select("<script>SELECT DISTINCT p.source_id FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id IS NOT NULL AND p.card_id IN <foreach collection=\"wandaSourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> queryCheckIdByWandaSourceId(@Param("wandaSourceIdList")List<String> wandaSourceIdList);

    /**
     * Every staff row of the given checks, valid or not, in id order.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY p.id</script>")
    List<PhcPhysicalStaffCheckInfo> queryStaffCheckInfoByCheckId(@Param("checkIdList") List<Long> checkIdList);

    /**
     * Writes one log row per staff row, storing the staff row's id as staff_check_id. The foreach
     * emits the VALUES tuples, so an empty list leaves none and the statement fails.
     */
    @Insert("<script>INSERT INTO phc_physical_staff_check_info_v3221_log (staff_check_id, card_id, cid, source_id, idcard_code, credit_code, credit_code_employer, check_time, conclusion, create_date) VALUES <foreach collection=\"delLog\" item=\"i\" separator=\",\">(#{i.id}, #{i.cardId}, #{i.cid}, #{i.sourceId}, #{i.idcardCode}, #{i.creditCode}, #{i.creditCodeEmployer}, #{i.checkTime}, #{i.conclusion}, #{i.createDate})</foreach></script>")
    void insertBatchLog(@Param("delLog")List<PhcPhysicalStaffCheckInfo> delLog);

    /**
     * Sets is_converted on the listed cards to the given value: 0 makes them pending again, and 1
     * marks them done.
     */
    @Update("<script>UPDATE wanda_health_card SET is_converted = #{isConverted} WHERE source_id IN <foreach collection=\"wandaSourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void resetWandaHealthCard(@Param("wandaSourceIdList")List<String> wandaSourceIdList,@Param("isConverted")byte b);

    /**
     * Physically deletes checks by id, valid or not. Their staff rows are not touched here.
     */
    @Delete("<script>DELETE FROM phc_physical_check_v3221 WHERE id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void delCheck(@Param("checkIdList")List<Long> checkIdList);

    /**
     * Physically deletes staff rows by id, valid or not.
     */
    @Delete("<script>DELETE FROM phc_physical_staff_check_info_v3221 WHERE id IN <foreach collection=\"staffCheckIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void delStaffCheckInfo(@Param("staffCheckIdList")List<Long> staffCheckIdList);

    /**
     * Staff records with add_from 9 in the given companies and id cards that no longer have any
     * valid staff check row for the same company. Both lists must be non-empty.
     */
    @Select("<script>SELECT s.id, s.cid, s.id_card idcard_code FROM staff_info s WHERE s.is_valid = 1 AND s.add_from = 9 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND s.id_card IN <foreach collection=\"idCardList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND NOT EXISTS (SELECT 1 FROM phc_physical_staff_check_info_v3221 p WHERE p.is_valid = 1 AND p.cid = s.cid AND p.idcard_code = s.id_card)</script>")
    List<PhcPhysicalStaffCheckInfo> queryNeedDelStaff(@Param("cidList")List<Long> collect,@Param("idCardList") List<String> idCardList);

    /**
     * Sets is_valid 0 on the basic info behind the listed staff records. The join does not check
     * s.is_valid, so this works whether it runs before or after delStaffInfo.
     */
    @Update("<script>UPDATE staff_basic_info b JOIN staff_info s ON s.staff_basic_id = b.id SET b.is_valid = 0 WHERE s.id IN <foreach collection=\"delStaffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void delStaffBasic(@Param("delStaffIdList")List<Long> delStaffIdList);

    /**
     * Sets is_valid 0 on the listed staff records.
     */
    @Update("<script>UPDATE staff_info SET is_valid = 0 WHERE id IN <foreach collection=\"delStaffIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void delStaffInfo(@Param("delStaffIdList")List<Long> delStaffIdList);

    /**
     * Sets is_valid 0 on reform_item_basic rows whose tj_business_id is one of the card ids. A
     * non-empty cidList narrows this to those companies, while a null or empty one applies it
     * across every company.
     */
    @Update("<script>UPDATE reform_item_basic SET is_valid = 0 WHERE tj_business_id IN <foreach collection=\"wandaSourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    void delRisk(@Param("wandaSourceIdList")List<String> wandaSourceIdList,@Param("cidList")List<Long> cidList);

    /**
     * Same rule as delRisk, applied to reform_item_source.
     */
    @Update("<script>UPDATE reform_item_source SET is_valid = 0 WHERE tj_business_id IN <foreach collection=\"wandaSourceIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    void delRiskSource(@Param("wandaSourceIdList")List<String> wandaSourceIdList,@Param("cidList")List<Long> cidList);

    /**
     * Appends one row per cid and calendar year of check_time. It covers valid staff rows with
     * conclusion '3', a check time at or after the fixed cutoff, and a non-null cid. It deletes
     * nothing, so rerunning it adds the rows again unless deleteCompanyAppendInfo runs first.
     * yszyb is false only for a group whose card_id values are all null.
     */
    @Insert("INSERT into company_append_phc_info(cid, year, yszyb, update_date) " +
            "SELECT cid,year(check_time), if(count(DISTINCT card_id)>0,true,false) ,now() FROM phc_physical_staff_check_info_v3221 where is_valid = 1 and conclusion ='3' and check_time >='2024-01-01 00:00:00' and cid is not null GROUP BY cid , year(check_time) ")
    void insertBatchCompanyAppendInfo();

    /**
     * Clears company_append_phc_info entirely, with no condition on cid or year.
     */
    @Delete("DELETE FROM company_append_phc_info")
    void deleteCompanyAppendInfo();

    /**
     * Returns check ids, not card ids: each valid check that has a company and at least one valid
     * staff row, listed once.
     */
    @Select("SELECT DISTINCT c.id FROM phc_physical_check_v3221 c JOIN phc_physical_staff_check_info_v3221 p ON p.source_id = c.id AND p.is_valid = 1 WHERE c.is_valid = 1 AND c.cid IS NOT NULL ORDER BY c.id")
    List<Long> selectAllConvertedCards();

    /**
     * Takes check ids and flags every card copied into those checks' staff rows, valid or not,
     * then returns the update count. The unannotated List is read under the name list.
     */
    @Update("<script>UPDATE wanda_health_card w JOIN phc_physical_staff_check_info_v3221 p ON p.card_id = w.source_id SET w.is_converted = 1 WHERE p.source_id IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    int updateIsConvertedBatch(List<Long> ids);

    /**
     * Valid checks for param.cidList, ordered by company and newest first. year and yearList apply
     * together when both are set, so year 2023 with yearList [2022, 2023] keeps only 2023. cidList
     * must be non-empty.
     */
    @Select("<script>SELECT c.* FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 AND c.cid IN <foreach collection=\"param.cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"param.year != null\">AND c.check_year = #{param.year}</if> <if test=\"param.yearList != null and param.yearList.size() > 0\">AND c.check_year IN <foreach collection=\"param.yearList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY c.cid, c.check_time DESC</script>")
    List<PhcPhysicalCheckV3221> selectAllPhcCheckInfoByCids(@Param("param") ReformSearchVo reformSearchVo);

    /**
     * Ids of valid checks, optionally limited to one company and one year, in id order.
     */
    @Select("<script>SELECT c.id FROM phc_physical_check_v3221 c WHERE c.is_valid = 1 <if test=\"cid != null\">AND c.cid = #{cid}</if> <if test=\"year != null\">AND c.check_year = #{year}</if> ORDER BY c.id</script>")
    List<Long> needUpdateCheckId(@Param("cid") Long cid, @Param("year") Integer year, @Param("size") Integer size);

    /**
     * Recomputes the stored counts of each listed check from its valid staff rows, counting
     * distinct card_id, and stamps update_date. Three valid rows where two share a card_id give
     * number_of_check 2, and rows with a null card_id are not counted. number_of_reexamination
     * keeps its stored value.
     */
    @Update("<script>UPDATE phc_physical_check_v3221 c SET number_of_check = (SELECT COUNT(DISTINCT p.card_id) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1), number_of_yszyb = (SELECT COUNT(DISTINCT p.card_id) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1 AND p.conclusion = '3'), number_of_ysjjz = (SELECT COUNT(DISTINCT p.card_id) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1 AND p.conclusion = '4'), number_of_xfc = (SELECT COUNT(DISTINCT p.card_id) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1 AND p.conclusion = '2'), number_of_man = (SELECT COUNT(DISTINCT p.card_id) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1 AND p.sex_code = '1'), number_of_woman = (SELECT COUNT(DISTINCT p.card_id) FROM phc_physical_staff_check_info_v3221 p WHERE p.source_id = c.id AND p.is_valid = 1 AND p.sex_code = '2'), update_date = NOW() WHERE c.id IN <foreach collection=\"checkIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    int updateCheckNum(@Param("checkIdList") List<Long> checkIdList);

    /**
     * The latest valid staff row per company in one year. ROW_NUMBER ranks each company's rows by
     * check_time and then id, both descending, and keeps rank 1, so of two rows at the same time
     * the higher id wins. Rows with a null check_time are ignored.
     */
    @Select("<script>SELECT p.* FROM phc_physical_staff_check_info_v3221 p WHERE p.id IN (SELECT m.id FROM (SELECT id, ROW_NUMBER() OVER (PARTITION BY cid ORDER BY check_time DESC, id DESC) n FROM phc_physical_staff_check_info_v3221 WHERE is_valid = 1 AND check_time IS NOT NULL AND check_year = #{year} AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>) m WHERE m.n = 1) ORDER BY p.cid</script>")
    List<PhcPhysicalStaffCheckInfo> getLatestCheckData(@Param("cidList") List<Long> cidList, @Param("year") int year);
}
