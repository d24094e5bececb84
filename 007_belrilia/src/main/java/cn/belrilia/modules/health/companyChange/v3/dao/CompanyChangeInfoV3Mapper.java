/*
 * Holds the MyBatis SQL for change headers, reading headers with counts of their details by status
 * and reading companies joined with their supervise record. Company lookups fetch company and
 * supervise data by id, name or credit code. The picker query marks which companies already have a
 * detail in a given header. Counting queries summarise a header or an area.
 */
package cn.belrilia.modules.health.companyChange.v3.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexAuditAOrViewParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexAuditAOrViewAListVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexSubAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsL3DataVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * getChangeIdListByKeyword wraps the keyword in % on both ends, so it matches any part of a
 * company name or credit code. DISTINCT returns each header once even when several of its
 * companies match.
 */
public interface CompanyChangeInfoV3Mapper extends HSEMapper<CompanyChangeInfoV3> {
	/**
	 * Returns companies by id, joined to their valid supervise record whose supervise_is_del is
	 * null or 0, so a company with no such record is absent. c.id and c.area_id are repeated as
	 * cid and area_detail_id to fill the model.
	 */
	@Select("<script>SELECT c.*, c.id AS cid, c.area_id AS area_detail_id, cs.business_state, cs.irs_business_state, cs.belong_type, cs.grade_reason, cs.grade_create_date, cs.supervise_is_hide, cs.supervise_is_del, cs.report_type FROM company c JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 WHERE c.is_valid = 1 AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY c.id</script>")
	List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByCidExcludeDelete(@Param("cidList") List<Long> cidList);

	/**
	 * Same join, matched on exact company names; one name can yield several companies.
	 */
	@Select("<script>SELECT c.*, c.id AS cid, c.area_id AS area_detail_id, cs.business_state, cs.irs_business_state, cs.belong_type, cs.grade_reason, cs.grade_create_date, cs.supervise_is_hide, cs.supervise_is_del, cs.report_type FROM company c JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 WHERE c.is_valid = 1 AND c.name IN <foreach collection='nameList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY c.id</script>")
	List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByNameExcludeDelete(@Param("nameList") List<String> nameList);

	/**
	 * Same join, matched on unified social credit codes.
	 */
	@Select("<script>SELECT c.*, c.id AS cid, c.area_id AS area_detail_id, cs.business_state, cs.irs_business_state, cs.belong_type, cs.grade_reason, cs.grade_create_date, cs.supervise_is_hide, cs.supervise_is_del, cs.report_type FROM company c JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 AND IFNULL(cs.supervise_is_del, 0) = 0 WHERE c.is_valid = 1 AND c.unified_social_cc IN <foreach collection='codeList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY c.id</script>")
	List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByUnitCodeExcludeDelete(@Param("codeList") List<String> codeList);

	/**
	 * Each header row carries three subquery counts of its valid details at detail_status 0, 1 and
	 * 2. option maps change_type 10 to 1 and 24 to 2, and is null otherwise. A changeType of 10
	 * selects headers of types 10 and 24, 11 selects 11 and 25, and any other value selects only
	 * itself; a null changeType yields IN (NULL), which matches nothing. A null changeIdList adds
	 * no filter, while an empty one adds 1 = 0 and returns no rows.
	 */
	@Select("<script>SELECT i.id, i.status, i.is_trans_provincial, i.area_id, s.level AS area_level, s.name AS area_name, i.sub_org_id, i.sub_org_name, i.sub_time, i.audit_time, i.create_by, i.create_date, i.update_by, i.update_date, i.change_type, CASE i.change_type WHEN 10 THEN 1 WHEN 24 THEN 2 END AS `option`, (SELECT COUNT(*) FROM company_change_info_detail d WHERE d.change_info_id = i.id AND IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0) AS pending_confirmation_num, (SELECT COUNT(*) FROM company_change_info_detail d WHERE d.change_info_id = i.id AND IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 1) AS returned_num, (SELECT COUNT(*) FROM company_change_info_detail d WHERE d.change_info_id = i.id AND IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2) AS confirmed_num FROM company_change_info i LEFT JOIN sys_area s ON s.id = i.area_id WHERE IFNULL(i.is_valid, 1) = 1 AND i.change_type IN <choose><when test='changeType == 10'>(10, 24)</when><when test='changeType == 11'>(11, 25)</when><otherwise>(#{changeType})</otherwise></choose><if test='status != null'> AND i.status = #{status}</if><if test='isTransProvincial != null'> AND i.is_trans_provincial = #{isTransProvincial}</if><if test='changeIdList != null'> AND <choose><when test='changeIdList.size() > 0'>i.id IN <foreach collection='changeIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY i.sub_time DESC, i.id DESC</script>")
	List<CompanyChangeInfoIndexVo> getIndexList(CompanyChangeInfoIndexParam param);

	/**
	 * Returns every valid company not marked supervise-deleted, left-joined to its detail in the
	 * given header. has_choose is true when such a detail exists; has_audit is true at
	 * detail_status 2 and null when there is no detail. hasChoose true or false keeps only chosen
	 * or only unchosen companies, a stopType of 0 counts as no filter, and year narrows only the
	 * reversalChangeType history check. Chosen companies sort first, then by id.
	 */
	@Select("<script>SELECT #{changeInfoId} AS change_info_id, d.id AS change_info_detail_id, d.detail_status, c.id AS cid, c.name, c.unified_social_cc, cs.business_state, cs.irs_business_state, d.id IS NOT NULL AS has_choose, d.detail_status = 2 AS has_audit, c.scale, g.grade, g.grade_source FROM company c LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN company_change_info_detail d ON d.change_info_id = #{changeInfoId} AND d.cid = c.id AND IFNULL(d.is_valid, 1) = 1 LEFT JOIN company_grade_v3_rec g ON g.cid = c.id AND IFNULL(g.is_valid, 1) = 1 AND g.is_best = 1 WHERE c.is_valid = 1 AND IFNULL(cs.supervise_is_del, 0) = 0<if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='hasChoose != null'> AND d.id IS <if test='hasChoose'>NOT </if>NULL</if><if test='scale != null'> AND c.scale = #{scale}</if><if test='stopType != null and stopType != 0'> AND EXISTS (SELECT 1 FROM ${dcschema}company_proposed_change p WHERE p.cid = c.id AND IFNULL(p.is_valid, 1) = 1 AND p.stop_type = #{stopType}<if test='stopDataSource != null'> AND p.stop_data_source = #{stopDataSource}</if>)</if><if test='reversalChangeType != null'> AND EXISTS (SELECT 1 FROM company_change_info_victims_history h WHERE h.cid = c.id AND IFNULL(h.is_valid, 1) = 1 AND h.change_type = #{reversalChangeType}<if test='year != null'> AND h.year = #{year}</if>)</if> ORDER BY d.id IS NULL, c.id</script>")
	List<CompanyChangeInfoIndexSubAVo> getIndexSubAList(CompanyChangeInfoIndexSubAParam param);

	/**
	 * Returns the detail rows of one header with company, area and transfer-area data, ordered by
	 * detail id. An empty detailStatusList adds no filter, unlike the empty changeIdList in
	 * getIndexList, which returns nothing.
	 */
	@Select("<script>SELECT d.change_info_id, d.change_type, d.id AS change_info_detail_id, d.detail_status, d.cid, c.name, c.unified_social_cc, c.area_id AS region_id, s.name AS region_name, s.area_detail_name AS region_full_name, c.register_address, c.work_address, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, cs.business_state, cs.irs_business_state, d.transfer_before_area_id, tb.name AS transfer_before_area_name, d.transfer_area_id, ta.name AS transfer_area_name, d.situation_explanation, d.before_scale, d.after_scale, d.work_countdown_start, d.work_start, d.level3_confirmed_countdown_start, d.confirm_type FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.change_info_id = #{changeInfoId}<if test='detailStatusList != null and detailStatusList.size() > 0'> AND d.detail_status IN <foreach collection='detailStatusList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='isTransProvincial != null'> AND d.is_trans_provincial = #{isTransProvincial}</if> ORDER BY d.id</script>")
	List<CompanyChangeInfoIndexAuditAOrViewAListVo> getIndexSubOrAuditBList(CompanyChangeInfoIndexAuditAOrViewParam param);

	/**
	 * Counts valid details of a header flagged is_trans_provincial = 1; details with a null flag
	 * are not counted.
	 */
	@Select("SELECT COUNT(*) FROM company_change_info_detail d WHERE d.change_info_id = #{changeInfoId} AND IFNULL(d.is_valid, 1) = 1 AND d.is_trans_provincial = 1")
	long getIsTransProvincialCount(@Param("changeInfoId") Long changeInfoId);

	/**
	 * Always returns one row, since the aggregate has no GROUP BY. is_victims_l3_num counts
	 * companies with pickup_count below 3, treating null as 0; &lt; is the XML escape the script
	 * tag requires. The inner join to sys_area leaves out companies without an area even when
	 * areaId is null.
	 */
	@Select("<script>SELECT COUNT(DISTINCT CASE WHEN IFNULL(c.pickup_count, 0) &lt; 3 THEN c.id END) AS is_victims_l3_num, COUNT(DISTINCT CASE WHEN c.is_dec = 1 THEN c.id END) AS is_dec_num FROM company c JOIN sys_area s ON s.id = c.area_id WHERE c.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
	CompanyChangeVictimsL3DataVo getVictimsL3DataVo(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

	/**
	 * 根据关键字查询表头id
	 *
	 * @param keyword 关键字
	 * @return 表头id List
	 */
	@Select("SELECT DISTINCT d.change_info_id FROM company_change_info_detail d JOIN company c ON c.id = d.cid WHERE IFNULL(d.is_valid, 1) = 1 AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyword}, '%'))")
	List<Long> getChangeIdListByKeyword(@Param("keyword") String keyword);
}
