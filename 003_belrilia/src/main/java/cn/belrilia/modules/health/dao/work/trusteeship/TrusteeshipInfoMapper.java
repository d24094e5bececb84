/*
 * Reads and changes the quarterly supervision checks in trusteeship_info, one row per company,
 * year and quarter, each checked by a service organisation from trusteeship_org. The shared
 * fragments join every row to its organisation, the organisation's name, the company and the
 * company's area, so the list, detail, warning and review queries filter the same way. A
 * rectification belongs to a check when reform_item_source is 2 and its source id is the check or
 * one of the check's detail items. ${dcschema} is pasted in as raw text rather than bound, so it
 * must hold a schema prefix placed right before sys_area and company_supervise.
 */
package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningParam;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCheckedVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * ORG_NAME takes the company name when the organisation's type is 1 and the third-party name
 * otherwise, and the same expression also serves as a filter. AT_LEVEL compares areaId with one
 * column of the company's area chosen by areaLevel, falling back to the area's own id. For
 * example, areaLevel 2 with areaId 3201 keeps companies whose area has city_id 3201. An areaId of
 * null or 0 drops the filter, and getFinishedInfoGroupByAreaId binds areaId from its orgInfo to
 * reuse it.
 */
public interface TrusteeshipInfoMapper extends HSEMapper<TrusteeshipInfo> {


	/** The service organisation's name: a company (type 1) or a third-party organisation. */
	String ORG_NAME = "IF(o.type = 1, oc.name, t.name)";
	/** Quarterly rows (i) with their service organisation (o), its name and the company (c) with its area (a). */
	String JOINS = " LEFT JOIN trusteeship_org o ON o.id = i.trusteeship_org_id LEFT JOIN third_organization t ON t.id = o.org_id"
			+ " LEFT JOIN company oc ON oc.id = o.org_id LEFT JOIN company c ON c.id = i.cid LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id";
	/**
	 * Every join is LEFT, so a check still comes back when its organisation, company or area is
	 * missing, with those names null. FROM starts with a space, like JOINS, so it can follow a
	 * select list directly. It has no dynamic tags, so selectOneById can use it outside <script>.
	 */
	String FROM = " FROM trusteeship_info i" + JOINS;
	/** The row's own columns, without its stored names. */
	String COLUMNS = "i.id, i.cid, i.year, i.quarter, i.trusteeship_org_id, i.status, i.check_person, i.description, i.check_time, i.result, i.telephone, i.contacts, i.is_valid, i.update_date, i.update_by, i.create_date";
	/** areaId at areaLevel (1 province to 4 street) of the company's area. */
	String AT_LEVEL = "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when>"
			+ "<when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>";
	/** Rectifications found by a quarterly check: linked to the row or to one of its items. */
	String REFORM_OF = " r.is_valid = 1 AND r.reform_item_source = 2 AND (r.reform_item_source_id = i.id OR r.reform_item_source_id IN (SELECT d.id FROM trusteeship_info_detail d WHERE d.trusteeship_info_id = i.id))";


	/**
	 * Lists valid checks with company, organisation and area names, newest year and quarter first.
	 * isFinish true keeps status 2 and false keeps any other status, while a null status fails
	 * both. statusList and businessStatus become IN lists and are skipped when empty.
	 * businessStatus tests the valid company_supervise row of the company, and a company with
	 * several such rows appears once per row. reform keeps checks with a rectification in status 1
	 * and check keeps those with one in status 2, each found through REFORM_OF. keyword matches
	 * the company name.
	 */
	@Select("<script>SELECT " + COLUMNS + ", c.name company_name, " + ORG_NAME + " org_name, c.area_id, a.name area_name, c.work_address address" + FROM + " LEFT JOIN ${dcschema}company_supervise s ON s.cid = i.cid AND s.is_valid = 1 WHERE i.is_valid = 1"
			+ "<if test='cid != null'> AND i.cid = #{cid}</if><if test='orgId != null'> AND o.org_id = #{orgId}</if><if test='year != null'> AND i.year = #{year}</if><if test='quarter != null'> AND i.quarter = #{quarter}</if><if test='status != null'> AND i.status = #{status}</if>"
			+ "<if test='statusList != null and statusList.size() > 0'> AND i.status IN <foreach collection='statusList' item='v' open='(' separator=',' close=')'>#{v}</foreach></if><if test='isFinish != null'> AND i.status <choose><when test='isFinish'>=</when><otherwise>!=</otherwise></choose> 2</if>"
			+ "<if test='businessStatus != null and businessStatus.size() > 0'> AND s.business_state IN <foreach collection='businessStatus' item='v' open='(' separator=',' close=')'>#{v}</foreach></if>"
			+ "<if test='keyword != null and keyword != \"\"'> AND c.name LIKE CONCAT('%', #{keyword}, '%')</if><if test='orgName != null and orgName != \"\"'> AND " + ORG_NAME + " LIKE CONCAT('%', #{orgName}, '%')</if>" + AT_LEVEL
			+ "<if test='reform != null and reform'> AND EXISTS (SELECT 1 FROM reform_item_basic r WHERE" + REFORM_OF + " AND r.status = 1)</if><if test='check != null and check'> AND EXISTS (SELECT 1 FROM reform_item_basic r WHERE" + REFORM_OF + " AND r.status = 2)</if>"
			+ " ORDER BY i.year DESC, i.quarter DESC, i.id</script>")
	List<TrusteeshipInfoVo> getTrusteeshipList(TrusteeshipInfoParam trusteeshipInfoParam);

	/**
	 * 根据督导排查信息id查询详情页信息
	 * @param id 督查排查实体表id
	 */
	@Select("SELECT i.id, i.trusteeship_org_id, " + ORG_NAME + " org_name, i.year, i.quarter, i.check_time, i.check_person, i.status, i.result, i.description, c.name company_name, o.status org_status" + FROM + " WHERE i.id = #{id}")
	TrusteeshipInfoQueryVo selectOneById(@Param("id") Long id);

	/**
	 * 根据areaId和areaLevel分页查询，并根据areaId进行group by
	 * @param infoParam
	 */
	List<TrusteeshipInfoQueryVo> queryListByAreaIdAndLevel(TrusteeshipInfoParam infoParam);

	/**
	 * 根据督导排查信息查询 督导单位信息列表，并进行分页
	 * @param infoParam infoParam中的level能可能是1或者3，等于1是将areaId当做省份，等于3则是当做市
	 */
	List<TrusteeshipServiceOrgModel> getServiceOrgModel(TrusteeshipInfoParam infoParam);

	/**
	 * 根据年度和季度,获取信息风险预警列表
	 * @param riskWarningParam
	 */
	@Select("<script>SELECT k.id, k.trusteeship_info_id, k.risk_warning_type, k.status, i.cid, c.name company_name, i.year, i.quarter, " + ORG_NAME + " org_name FROM trusteeship_risk k JOIN trusteeship_info i ON i.id = k.trusteeship_info_id"
			+ JOINS + " WHERE k.is_valid = 1 AND i.is_valid = 1<if test='year != null'> AND i.year = #{year}</if><if test='riskWarningType != null and riskWarningType != \"\"'> AND FIND_IN_SET(k.risk_warning_type, #{riskWarningType})</if>"
			+ "<if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if>" + AT_LEVEL + " ORDER BY i.year DESC, i.quarter DESC, k.id DESC</script>")
	List<RiskWarningVo> getWarningList(RiskWarningParam riskWarningParam);

	/**
	 * 修改督导单位排查信息主要信息 status为 0（自动审核通过） 1（自动审核不通过）
	 * @param cIds
	 * @param year
	 * @param quarter
	 * @param status
	 * @param reason
	 */
	@Update("<script>UPDATE trusteeship_info SET status = #{status}, description = #{reason}, update_date = NOW() WHERE is_valid = 1 AND year = #{year} AND quarter = #{quarter} AND <choose><when test='cIds != null and cIds.size() > 0'>cid IN <foreach collection='cIds' item='v' open='(' separator=',' close=')'>#{v}</foreach></when><otherwise>1 = 0</otherwise></choose></script>")
	int changeStatus(@Param("cIds") List<Long> cIds, @Param("year") Integer year,
					 @Param("quarter") Integer quarter, @Param("status") Byte status,
					 @Param("reason") String reason);

	/**
	 * 查询复查列表
	 * @param orgId
	 * @param status
	 * @param year
	 * @param companyName
	 */
	@Select("<script>SELECT " + COLUMNS + ", c.name company_name, " + ORG_NAME + " org_name" + FROM + " WHERE i.is_valid = 1 AND o.org_id = #{cid}<if test='tab != null'> AND i.status = #{tab}</if><if test='year != null'> AND i.year = #{year}</if>"
			+ "<if test='orgName != null and orgName != \"\"'> AND c.name LIKE CONCAT('%', #{orgName}, '%')</if> ORDER BY i.year DESC, i.quarter DESC, i.id</script>")
	List<TrusteeshipCheckedVo> selectCheckWorkList(@Param("cid") Long orgId,
												   @Param("tab") Integer status,
												   @Param("year") Integer year,
												   @Param("orgName") String companyName);
	/**
	 * 检测督导单位是否为 督导企业
	 */
	@Select("SELECT " + COLUMNS + ", c.name company_name, " + ORG_NAME + " org_name" + FROM + " WHERE i.is_valid = 1 AND o.is_valid = 1 AND i.cid = #{cid} AND " + ORG_NAME + " = #{orgName}")
	List<TrusteeshipInfo> isTrusteeship(@Param("orgName") String orgName, @Param("cid") Long cid);

	/**
	 * 修改信息主表状态
	 * @param trusteeshipInfoId
	 * @param rollback
	 */
	@Update("UPDATE trusteeship_info SET status = #{status}, update_date = NOW() WHERE id = #{trusteeshipInfoId}")
	public int updateStatus(@Param("trusteeshipInfoId") Long trusteeshipInfoId, @Param("status") Byte rollback);

	/**
	 * 批量保存督导信息
	 * @param infoList
	 */
	@Insert("<script>INSERT INTO trusteeship_info (id, cid, year, quarter, company_name, trusteeship_org_id, status, org_name, check_person, description, check_time, result, telephone, contacts, is_valid, update_date, update_by, create_date) VALUES "
			+ "<foreach collection='list' item='i' separator=','>(#{i.id}, #{i.cid}, #{i.year}, #{i.quarter}, #{i.companyName}, #{i.trusteeshipOrgId}, #{i.status}, #{i.orgName}, #{i.checkPerson}, #{i.description}, #{i.checkTime}, #{i.result}, #{i.telephone}, #{i.contacts}, #{i.isValid}, #{i.updateDate}, #{i.updateBy}, #{i.createDate})</foreach></script>")
	Integer insertBatch(@Param("list") List<TrusteeshipInfo> infoList);

	/**
	 * 批量修改状态
	 * @param infoList
	 * @param infoStatus
	 */
	@Update("<script>UPDATE trusteeship_info SET status = #{infoStatus}, update_date = NOW() WHERE <choose><when test='infoList.size() > 0'>id IN <foreach collection='infoList' item='i' open='(' separator=',' close=')'>#{i.id}</foreach></when><otherwise>1 = 0</otherwise></choose></script>")
	public void updateBatchToStatusChanges(@Param("infoList") List<TrusteeshipInfo> infoList, @Param("infoStatus")Integer infoStatus);

	/**
	 * 根据排查表id删除里面的整改信息
	 * @param trusteeshipInfoId
	 */
	@Update("UPDATE trusteeship_info i JOIN reform_item_basic r ON" + REFORM_OF + " LEFT JOIN reform_item_acceptance_record ra ON ra.reform_item_id = r.id SET r.is_valid = 0, r.update_date = NOW(), ra.is_valid = 0 WHERE i.id = #{trusteeshipInfoId}")
	void deleteReformInfoByTrusteeshipInfoId(@Param("trusteeshipInfoId") Long trusteeshipInfoId);

	/**
	 * 根据条件查询已完成数量
	 * @param orgParam
	 * @param areaLevel
	 * @param quarterStatus
	 */
	@Select("<script>SELECT COUNT(1) FROM trusteeship_info i LEFT JOIN company c ON c.id = i.cid LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE i.is_valid = 1 AND i.trusteeship_org_id = #{orgInfo.trusteeshipOrgId} AND i.year = #{orgInfo.year} AND i.quarter = #{orgInfo.quarter}"
			+ "<if test='status != null'> AND i.status = #{status}</if><bind name='areaId' value='orgInfo.areaId'/>" + AT_LEVEL + "</script>")
	public Integer getFinishedInfoGroupByAreaId(@Param("orgInfo") TrusteeshipServiceOrgInfo orgParam, @Param("areaLevel") Byte areaLevel, @Param("status") Byte quarterStatus);
}
