/*
 * Holds the MyBatis SQL for company change details, which tie a company (cid) to a change header
 * and carry a detail status, a change type and, for transfers, a former and a destination area.
 * Most detail queries join the header and require it to be valid, then filter by header status,
 * detail status, change type and area. Two cid-list lookups use ROW_NUMBER to return one row per
 * company for callers to key by cid. The two update statements set the work start flag once, and
 * copy each detail's after-scale into the microcom_company_ycq table.
 */
package cn.belrilia.modules.health.companyChange.v3.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeStatisticsSearchParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeIndexClueVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeNeedAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyDTO;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Shared conventions: IFNULL(x.is_valid, 1) = 1 keeps rows whose flag is null. An area filter
 * written as #{id} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id) keeps rows whose
 * area is that id or lies beneath it, so a city id matches all its streets. In
 * getCidListInOtherForm the join to header me limits other headers to me's change_type, so a cid
 * held in a header of another change type is not returned. Every foreach list must be non-null and
 * non-empty, or the generated IN clause is invalid SQL.
 */
public interface CompanyChangeInfoDetailV3Mapper extends HSEMapper<CompanyChangeInfoDetailV3> {

	/**
	 * 查询操作日志
	 *
	 * @param areaId     区划id
	 * @param areaLevel  区划级别
	 * @param workModule 工作模块
	 */
	@Select("<script>SELECT l.* FROM work_operate_log l JOIN company c ON c.id = l.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(l.is_valid, 1) = 1<if test='workModule != null'> AND l.work_module = #{workModule}</if><if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY l.create_date DESC, l.id DESC</script>")
	List<WorkOperateLog> getJurisdictionOperateList(@Param("areaId") Long areaId,
								   @Param("areaLevel") Byte areaLevel, @Param("workModule") Byte workModule);

	/**
	 * Returns the valid details of one header still at detail_status 0 as full rows, not a count;
	 * unlike most queries here, it does not check the header itself.
	 */
	@Select("SELECT d.* FROM company_change_info_detail d WHERE d.change_info_id = #{changeInfoId} AND IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0")
	List<CompanyChangeInfoDetailV3> getRemainingAuditQuantityList(@Param("changeInfoId") Long changeInfoId);

	/**
	 * 根据表头id和公司id list查询公司是否在其他表中存在
	 *
	 * @param changeInfoId    表头id
	 * @param toSubmitCidList 要提交的cid list
	 * @return 已存在公司id List
	 */
	@Select("<script>SELECT DISTINCT d.cid FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status IN (0, 1) JOIN company_change_info me ON me.id = #{changeInfoId} AND me.change_type = i.change_type WHERE IFNULL(d.is_valid, 1) = 1 AND d.change_info_id != #{changeInfoId} AND d.detail_status IN (0, 3) AND d.cid IN <foreach collection='toSubmitCidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
	List<Long> getCidListInOtherForm(@Param("changeInfoId") Long changeInfoId,
											@Param("toSubmitCidList") List<Long> toSubmitCidList);

	/**
	 * Reads change types 3, 4 and 6 from headers whose status is not 0. The area filter tests the
	 * destination area ta, not the company's own area. Because NULL IN (...) is never true,
	 * details without a destination drop out once searchAreaId is set. Filter names are read from
	 * the param object's properties.
	 */
	@Select("<script>SELECT d.change_info_id, d.change_type, d.id AS change_info_detail_id, d.cid, c.name, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, cs.business_state, cs.irs_business_state, d.transfer_before_area_id, tb.name AS transfer_before_area_name, d.transfer_area_id, ta.name AS transfer_area_name, d.situation_explanation, d.work_countdown_start, d.work_start, d.level3_confirmed_countdown_start, d.confirm_type FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND i.status != 0 AND d.change_type IN (3, 4, 6)<if test='detailStatus != null'> AND d.detail_status = #{detailStatus}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY i.sub_time DESC, d.id</script>")
	List<CompanyChangeJurisdictionIndexVo> getJurisdictionList(CompanyChangeJurisdictionIndexParam param);

	/**
	 * One open detail of each company (callers key them by cid): a non-migration one first, as a
	 * company in a non-migration process may not be edited (DcCompanyServiceImpl), then the latest.
	 */
	@Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.change_type IN (3, 4, 6), d.id DESC) rn FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status = 1 WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0<if test='changeInfoId != null'> AND d.change_info_id != #{changeInfoId}</if> AND d.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach>) t WHERE rn = 1</script>")
	List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(@Param("changeInfoId") Long changeInfoId,
																		   @Param("cidList") List<Long> cidList);

	/**
	 * year is a primitive int, so callers must always pass a value. changeType is an Integer and
	 * may be null.
	 * Answers the latest confirmed detail of each company in the year (callers key them by cid).
	 */
	@Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY IFNULL(d.confirm_time, i.sub_time) DESC, d.id DESC) rn FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2 AND YEAR(IFNULL(d.confirm_time, i.sub_time)) = #{year}<if test='changeType != null'> AND d.change_type = #{changeType}</if> AND d.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach>) t WHERE rn = 1</script>")
	List<CompanyChangeInfoDetailV3> getCompanyVictimsListByCidList(@Param("year") int year,
																   @Param("changeType") Integer changeType,
																   @Param("cidList") List<Long> cidList);

	/**
	 * Lists confirmed details (detail_status 2) with confirm_type 2 for change types 3, 4 and 6,
	 * filtered by destination area as in getJurisdictionList, newest confirmation first.
	 */
	@Select("<script>SELECT c.name AS company_name, c.unified_social_cc, tb.name AS transfer_before_area_name, d.confirm_time FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 JOIN company c ON c.id = d.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN sys_area ta ON ta.id = d.transfer_area_id LEFT JOIN sys_area tb ON tb.id = d.transfer_before_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2 AND d.confirm_type = 2 AND d.change_type IN (3, 4, 6)<if test='areaId != null'> AND #{areaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY d.confirm_time DESC, d.id DESC</script>")
	List<CompanyChangeJurisdictionAutoAuditChangeVo> getJurisdictionAutoChangeList(@Param("jParam")JqGridParam jqGridParam,
																				   @Param("areaId") Long areaId,
																				   @Param("areaLevel") Byte areaLevel);

	/**
	 * The IFNULL(work_start, 0) = 0 guard makes this a set-once update: rows whose work_start is
	 * already non-zero are skipped. The returned count can therefore be below the list size, e.g.
	 * ids 5, 6 and 7 with 6 already at 1 return 2.
	 */
	@Update("<script>UPDATE company_change_info_detail SET work_start = #{workStart}, update_by = #{userId}, update_date = NOW() WHERE IFNULL(work_start, 0) = 0 AND id IN <foreach collection='changeInfoDetailIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
	int updateWorkStartWhereStillEq0(CompanyChangeJurisdictionWorkStartParam param);

	/**
	 * Picks valid, unconfirmed details in one of two waits: work not started with
	 * work_countdown_start set, or work_start 1 or 2 with level3_confirmed_countdown_start set. It
	 * compares is_valid = 1 directly, so rows with a null flag are excluded here though other
	 * queries keep them. It applies no status filter.
	 */
	@Select("SELECT d.change_info_id, d.change_type, d.id AS change_info_detail_id, d.cid, d.transfer_before_area_id, d.transfer_area_id, d.is_trans_provincial, d.work_start, d.confirm_type, d.work_countdown_start, d.level3_confirmed_countdown_start FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND i.is_valid = 1 WHERE d.is_valid = 1 AND d.confirm_time IS NULL AND ((IFNULL(d.work_start, 0) = 0 AND d.work_countdown_start IS NOT NULL) OR (d.work_start IN (1, 2) AND d.level3_confirmed_countdown_start IS NOT NULL))")
	List<CompanyChangeNeedAutoAuditChangeVo> getNeedAutoAuditList();

	/**
	 * Returns pending details (detail_status 0) of types 3, 4 and 6 in headers at status 1. The
	 * inner join on ta drops details with no destination area even when areaId is null.
	 */
	@Select("<script>SELECT d.* FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND IFNULL(i.is_valid, 1) = 1 AND i.status = 1 JOIN sys_area ta ON ta.id = d.transfer_area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 0 AND d.change_type IN (3, 4, 6)<if test='areaId != null'> AND #{areaId} IN (ta.id, ta.province_id, ta.city_id, ta.area_id, ta.street_id)</if> ORDER BY d.id</script>")
	List<CompanyChangeInfoDetailV3> getJurisdictionListByAreaId(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

	/**
	 * Lists proposed-change clues from the ${dcschema} table, which MyBatis splices in as text
	 * rather than binding. Status uses IFNULL(p.status, 0), so a status filter of 0 also matches
	 * clues with a null status. The area filter tests the stop area.
	 */
	@Select("<script>SELECT p.id, p.cid, c.name, c.unified_social_cc, cs.business_state, cs.irs_business_state, p.stop_type, p.before_area_id, sb.name AS before_area_name, p.stop_area_id, s.name AS stop_area_name, p.stop_data_source, p.create_by, p.create_date, p.reason_type, p.file_ids, p.repeat_cid, p.status, p.confirm_time, p.contact_name, p.contact_tel FROM ${dcschema}company_proposed_change p JOIN company c ON c.id = p.cid LEFT JOIN ${dcschema}company_supervise cs ON cs.cid = c.id AND IFNULL(cs.is_valid, 1) = 1 LEFT JOIN sys_area s ON s.id = p.stop_area_id LEFT JOIN sys_area sb ON sb.id = p.before_area_id WHERE IFNULL(p.is_valid, 1) = 1<if test='stopType != null'> AND p.stop_type = #{stopType}</if><if test='reasonType != null'> AND p.reason_type = #{reasonType}</if><if test='stopDataSource != null'> AND p.stop_data_source = #{stopDataSource}</if><if test='status != null'> AND IFNULL(p.status, 0) = #{status}</if><if test='searchAreaId != null'> AND #{searchAreaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY p.create_date DESC, p.id DESC</script>")
	List<CompanyChangeIndexClueVo> getIndexClueList(CompanyChangeIndexClueParam param);

	/**
	 * Returns only clues whose status is null or 0, ordered by id. Through the left join, a clue
	 * with no stop area is kept when areaId is null but dropped once areaId is given.
	 */
	@Select("<script>SELECT p.* FROM ${dcschema}company_proposed_change p LEFT JOIN sys_area s ON s.id = p.stop_area_id WHERE IFNULL(p.is_valid, 1) = 1 AND IFNULL(p.status, 0) = 0<if test='stopType != null'> AND p.stop_type = #{stopType}</if><if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if> ORDER BY p.id</script>")
	List<CompanyProposedChange> getClueStopStatusListByStopTypeAndAreaId(@Param("stopType") Integer stopType, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * Builds one row per valid child area of areaId, in order_by order. Each row counts this
     * calendar year's confirmed details (detail_status 2) of companies whose own area, city,
     * county or street column equals that child. The left join leaves children with no details at
     * zero. Each column buckets by change_type and business_status, with a null business_status
     * counted as 1, so a type 2 detail with a null status adds to normal_to_pause_num.
     */
    @Select("<script>SELECT a.id AS area_id, a.level AS area_level, a.name AS area_name, COUNT(DISTINCT CASE WHEN t.change_type = 2 AND IFNULL(t.business_status, 1) = 1 THEN t.id END) AS normal_to_pause_num, COUNT(DISTINCT CASE WHEN t.change_type = 1 AND IFNULL(t.business_status, 1) = 1 THEN t.id END) AS normal_to_close_num, COUNT(DISTINCT CASE WHEN t.change_type = 3 AND IFNULL(t.business_status, 1) = 1 THEN t.id END) AS normal_to_close_by_trans_num, COUNT(DISTINCT CASE WHEN t.change_type = 5 AND t.business_status = 2 THEN t.id END) AS pause_to_normal_num, COUNT(DISTINCT CASE WHEN t.change_type = 1 AND t.business_status = 2 THEN t.id END) AS pause_to_close_num, COUNT(DISTINCT CASE WHEN t.change_type = 3 AND t.business_status = 2 THEN t.id END) AS pause_to_close_by_trans_num, COUNT(DISTINCT CASE WHEN t.change_type = 5 AND t.business_status = 0 THEN t.id END) AS close_to_normal_num, COUNT(DISTINCT CASE WHEN t.change_type = 7 THEN t.id END) AS victims_num_d3, COUNT(DISTINCT CASE WHEN t.change_type = 8 THEN t.id END) AS victims_num_x3, COUNT(DISTINCT CASE WHEN t.change_type = 10 THEN t.id END) AS labor_dispatch_num, COUNT(DISTINCT CASE WHEN t.change_type = 12 THEN t.id END) AS employers_num, COUNT(DISTINCT CASE WHEN t.change_type = 11 THEN t.id END) AS labor_dispatch_and_employers_num FROM sys_area a LEFT JOIN (SELECT d.id, d.change_type, d.business_status, s.id AS sid, s.city_id, s.area_id AS county_id, s.street_id FROM company_change_info_detail d JOIN company c ON c.id = d.cid JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(d.is_valid, 1) = 1 AND d.detail_status = 2 AND YEAR(d.confirm_time) = YEAR(CURDATE())) t ON a.id IN (t.sid, t.city_id, t.county_id, t.street_id) WHERE a.is_valid = 1 AND a.parent_id = #{areaId} GROUP BY a.id, a.level, a.name ORDER BY a.order_by, a.id</script>")
    List<CompanyChangeStatisticsWithIdentifyDTO> getComChangeStatisticsWithIdentifyCountList(CompanyChangeStatisticsSearchParam req);

	/**
	 * Updates many companies in one statement: for details cid 7 with afterScale 2 and cid 9 with
	 * 3, it runs SET scale = CASE cid WHEN 7 THEN 2 WHEN 9 THEN 3 ELSE scale END WHERE cid IN (7,
	 * 9). If a cid appears twice, the first WHEN wins. Every valid ycq row of a listed cid is
	 * updated.
	 */
	@Update("<script>UPDATE ${dcschema}microcom_company_ycq SET scale = CASE cid<foreach collection='list' item='d'> WHEN #{d.cid} THEN #{d.afterScale}</foreach> ELSE scale END WHERE IFNULL(is_valid, 1) = 1 AND cid IN <foreach collection='list' item='d' open='(' separator=',' close=')'>#{d.cid}</foreach></script>")
	void updateYcqScaleByDetailList(@Param("list") List<CompanyChangeInfoDetailV3> updateList, @Param("userId") Long userId);

	/**
	 * Single-detail form of the batch update: all valid ycq rows for detail.cid get
	 * detail.afterScale.
	 */
	@Update("UPDATE ${dcschema}microcom_company_ycq SET scale = #{detail.afterScale} WHERE cid = #{detail.cid} AND IFNULL(is_valid, 1) = 1")
	void updateYcqScaleByDetail(@Param("detail") CompanyChangeInfoDetailV3 detail, @Param("userId") Long userId);
}
