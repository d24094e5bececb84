/*
 * Provides data access for third-party organisations: filtered searches, list views joined with
 * the manager account and latest logout record, bulk updates for hiding, soft deletion and
 * enabling, and lookups of area names and service areas. The search queries share one set of
 * optional conditions taken from OrgQueryParamModel, where a null or empty field drops its
 * condition. Deletion is soft, setting is_valid to 0, and every read of third_organization here
 * filters on is_valid = 1.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.org;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.model.org.HideOrgParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgDeleteParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3ListParam;
import cn.belrilia.modules.health.thirdOrganization.vo.v3.org.ThirdOrgUserV3ListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrganizationMapper extends HSEMapper<ThirdOrganization> {

    @Select("<script>SELECT o.id FROM third_organization o WHERE o.is_valid = 1<if test='param.name != null and param.name != \"\"'> AND o.name LIKE CONCAT('%',#{param.name},'%')</if><if test='param.creditCode != null and param.creditCode != \"\"'> AND o.credit_code LIKE CONCAT('%',#{param.creditCode},'%')</if><if test='param.orgType != null'> AND o.org_type = #{param.orgType}</if><if test='param.orgTypeList != null and param.orgTypeList.size() &gt; 0'> AND (<foreach collection='param.orgTypeList' item='t' separator=' OR '>o.org_type = #{t} OR FIND_IN_SET(#{t}, o.org_types)</foreach>)</if><if test='param.orgIds != null and param.orgIds.size() &gt; 0'> AND o.id IN <foreach collection='param.orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.hidden != null'> AND IFNULL(o.hidden, 0) = #{param.hidden}</if><if test='param.testData != null'> AND IFNULL(o.test_data, 0) = #{param.testData}</if><if test='param.canOutCheck != null'> AND o.can_out_check = #{param.canOutCheck}</if><if test='param.zjServiceOrg != null'> AND IFNULL(o.zj_service_org, 0) = #{param.zjServiceOrg}</if><if test='param.businessStatus != null'> AND o.business_status = #{param.businessStatus}</if><if test='param.level != null'> AND o.level = #{param.level}</if><if test='param.supervisionUnit != null'> AND o.supervision_unit = #{param.supervisionUnit}</if><if test='param.businessCloseTimeMin != null'> AND o.business_update_time &gt;= #{param.businessCloseTimeMin}</if><if test='param.businessCloseTimeMax != null'> AND o.business_update_time &lt;= #{param.businessCloseTimeMax}</if><if test='param.importRecoverTimeMin != null'> AND o.import_recover_time &gt;= #{param.importRecoverTimeMin}</if><if test='param.importRecoverTimeMax != null'> AND o.import_recover_time &lt;= #{param.importRecoverTimeMax}</if><if test='param.orgAreaId != null and param.orgAreaId != 0'> AND #{param.orgAreaId} IN (o.province_id, o.city_id, o.area_id, o.detail_area_id)</if><if test='param.unLogout != null and param.unLogout'> AND NOT EXISTS (SELECT 1 FROM third_org_logout g WHERE g.org_id = o.id AND g.is_valid = 1 AND g.logout = 1)</if><if test='param.loginUserAreaId != null and param.loginUserAreaId != 0'> AND (#{param.loginUserAreaId} IN (o.province_id, o.city_id, o.area_id, o.detail_area_id) OR FIND_IN_SET(#{param.loginUserAreaId}, o.service_areas))</if></script>")
    List<Long> getOrgIdByAreaId(@Param("param")OrgQueryParamModel param);

    /**
     * Each row carries its manager account, taken as the lowest-id valid sys_user with cid equal
     * to the organisation and is_manger 1, plus its latest valid logout row by highest id. Both
     * are left joins, so organisations lacking either still appear with null columns.
     * accountStatus compares the manager's is_forbidden with null read as 0, so an organisation
     * without a manager passes accountStatus 0. Properties bind without a prefix because the
     * parameter is unannotated. Rows are sorted by newest creation date, with id breaking ties.
     */
    @Select("<script>SELECT o.*, u.username, u.is_forbidden, u.forbidden_time, u.cancel_forbidden_time, lg.logout, lg.logout_time FROM third_organization o LEFT JOIN sys_user u ON u.id = (SELECT MIN(su.id) FROM sys_user su WHERE su.cid = o.id AND su.is_manger = 1 AND su.is_valid = 1) LEFT JOIN third_org_logout lg ON lg.id = (SELECT MAX(l2.id) FROM third_org_logout l2 WHERE l2.org_id = o.id AND l2.is_valid = 1) WHERE o.is_valid = 1<if test='name != null and name != \"\"'> AND o.name LIKE CONCAT('%',#{name},'%')</if><if test='creditCode != null and creditCode != \"\"'> AND o.credit_code LIKE CONCAT('%',#{creditCode},'%')</if><if test='orgType != null'> AND o.org_type = #{orgType}</if><if test='orgTypeList != null and orgTypeList.size() &gt; 0'> AND (<foreach collection='orgTypeList' item='t' separator=' OR '>o.org_type = #{t} OR FIND_IN_SET(#{t}, o.org_types)</foreach>)</if><if test='orgIds != null and orgIds.size() &gt; 0'> AND o.id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='hidden != null'> AND IFNULL(o.hidden, 0) = #{hidden}</if><if test='testData != null'> AND IFNULL(o.test_data, 0) = #{testData}</if><if test='canOutCheck != null'> AND o.can_out_check = #{canOutCheck}</if><if test='zjServiceOrg != null'> AND IFNULL(o.zj_service_org, 0) = #{zjServiceOrg}</if><if test='businessStatus != null'> AND o.business_status = #{businessStatus}</if><if test='level != null'> AND o.level = #{level}</if><if test='supervisionUnit != null'> AND o.supervision_unit = #{supervisionUnit}</if><if test='businessCloseTimeMin != null'> AND o.business_update_time &gt;= #{businessCloseTimeMin}</if><if test='businessCloseTimeMax != null'> AND o.business_update_time &lt;= #{businessCloseTimeMax}</if><if test='importRecoverTimeMin != null'> AND o.import_recover_time &gt;= #{importRecoverTimeMin}</if><if test='importRecoverTimeMax != null'> AND o.import_recover_time &lt;= #{importRecoverTimeMax}</if><if test='orgAreaId != null and orgAreaId != 0'> AND #{orgAreaId} IN (o.province_id, o.city_id, o.area_id, o.detail_area_id)</if><if test='unLogout != null and unLogout'> AND NOT EXISTS (SELECT 1 FROM third_org_logout g WHERE g.org_id = o.id AND g.is_valid = 1 AND g.logout = 1)</if><if test='accountStatus != null'> AND IFNULL(u.is_forbidden, 0) = #{accountStatus}</if> ORDER BY o.create_date DESC, o.id DESC</script>")
    List<SuperviseOrgListVo> queryList(OrgQueryParamModel param );

    /**
     * Runs the same statement as queryList and so returns the same rows for the same parameter; a
     * change to either statement has to be copied to the other to keep them in step.
     */
    @Select("<script>SELECT o.*, u.username, u.is_forbidden, u.forbidden_time, u.cancel_forbidden_time, lg.logout, lg.logout_time FROM third_organization o LEFT JOIN sys_user u ON u.id = (SELECT MIN(su.id) FROM sys_user su WHERE su.cid = o.id AND su.is_manger = 1 AND su.is_valid = 1) LEFT JOIN third_org_logout lg ON lg.id = (SELECT MAX(l2.id) FROM third_org_logout l2 WHERE l2.org_id = o.id AND l2.is_valid = 1) WHERE o.is_valid = 1<if test='name != null and name != \"\"'> AND o.name LIKE CONCAT('%',#{name},'%')</if><if test='creditCode != null and creditCode != \"\"'> AND o.credit_code LIKE CONCAT('%',#{creditCode},'%')</if><if test='orgType != null'> AND o.org_type = #{orgType}</if><if test='orgTypeList != null and orgTypeList.size() &gt; 0'> AND (<foreach collection='orgTypeList' item='t' separator=' OR '>o.org_type = #{t} OR FIND_IN_SET(#{t}, o.org_types)</foreach>)</if><if test='orgIds != null and orgIds.size() &gt; 0'> AND o.id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='hidden != null'> AND IFNULL(o.hidden, 0) = #{hidden}</if><if test='testData != null'> AND IFNULL(o.test_data, 0) = #{testData}</if><if test='canOutCheck != null'> AND o.can_out_check = #{canOutCheck}</if><if test='zjServiceOrg != null'> AND IFNULL(o.zj_service_org, 0) = #{zjServiceOrg}</if><if test='businessStatus != null'> AND o.business_status = #{businessStatus}</if><if test='level != null'> AND o.level = #{level}</if><if test='supervisionUnit != null'> AND o.supervision_unit = #{supervisionUnit}</if><if test='businessCloseTimeMin != null'> AND o.business_update_time &gt;= #{businessCloseTimeMin}</if><if test='businessCloseTimeMax != null'> AND o.business_update_time &lt;= #{businessCloseTimeMax}</if><if test='importRecoverTimeMin != null'> AND o.import_recover_time &gt;= #{importRecoverTimeMin}</if><if test='importRecoverTimeMax != null'> AND o.import_recover_time &lt;= #{importRecoverTimeMax}</if><if test='orgAreaId != null and orgAreaId != 0'> AND #{orgAreaId} IN (o.province_id, o.city_id, o.area_id, o.detail_area_id)</if><if test='unLogout != null and unLogout'> AND NOT EXISTS (SELECT 1 FROM third_org_logout g WHERE g.org_id = o.id AND g.is_valid = 1 AND g.logout = 1)</if><if test='accountStatus != null'> AND IFNULL(u.is_forbidden, 0) = #{accountStatus}</if> ORDER BY o.create_date DESC, o.id DESC</script>")
    List<SuperviseOrgListVo> getOrgListData(OrgQueryParamModel param);

    /**
     * Adds one condition to the queryList statement: the organisation is cid itself or has cid in
     * its cid column, so cid 10 yields organisation 10 and those under it; a null cid matches
     * nothing.
     */
    @Select("<script>SELECT o.*, u.username, u.is_forbidden, u.forbidden_time, u.cancel_forbidden_time, lg.logout, lg.logout_time FROM third_organization o LEFT JOIN sys_user u ON u.id = (SELECT MIN(su.id) FROM sys_user su WHERE su.cid = o.id AND su.is_manger = 1 AND su.is_valid = 1) LEFT JOIN third_org_logout lg ON lg.id = (SELECT MAX(l2.id) FROM third_org_logout l2 WHERE l2.org_id = o.id AND l2.is_valid = 1) WHERE o.is_valid = 1<if test='name != null and name != \"\"'> AND o.name LIKE CONCAT('%',#{name},'%')</if><if test='creditCode != null and creditCode != \"\"'> AND o.credit_code LIKE CONCAT('%',#{creditCode},'%')</if><if test='orgType != null'> AND o.org_type = #{orgType}</if><if test='orgTypeList != null and orgTypeList.size() &gt; 0'> AND (<foreach collection='orgTypeList' item='t' separator=' OR '>o.org_type = #{t} OR FIND_IN_SET(#{t}, o.org_types)</foreach>)</if><if test='orgIds != null and orgIds.size() &gt; 0'> AND o.id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='hidden != null'> AND IFNULL(o.hidden, 0) = #{hidden}</if><if test='testData != null'> AND IFNULL(o.test_data, 0) = #{testData}</if><if test='canOutCheck != null'> AND o.can_out_check = #{canOutCheck}</if><if test='zjServiceOrg != null'> AND IFNULL(o.zj_service_org, 0) = #{zjServiceOrg}</if><if test='businessStatus != null'> AND o.business_status = #{businessStatus}</if><if test='level != null'> AND o.level = #{level}</if><if test='supervisionUnit != null'> AND o.supervision_unit = #{supervisionUnit}</if><if test='businessCloseTimeMin != null'> AND o.business_update_time &gt;= #{businessCloseTimeMin}</if><if test='businessCloseTimeMax != null'> AND o.business_update_time &lt;= #{businessCloseTimeMax}</if><if test='importRecoverTimeMin != null'> AND o.import_recover_time &gt;= #{importRecoverTimeMin}</if><if test='importRecoverTimeMax != null'> AND o.import_recover_time &lt;= #{importRecoverTimeMax}</if><if test='orgAreaId != null and orgAreaId != 0'> AND #{orgAreaId} IN (o.province_id, o.city_id, o.area_id, o.detail_area_id)</if><if test='unLogout != null and unLogout'> AND NOT EXISTS (SELECT 1 FROM third_org_logout g WHERE g.org_id = o.id AND g.is_valid = 1 AND g.logout = 1)</if><if test='accountStatus != null'> AND IFNULL(u.is_forbidden, 0) = #{accountStatus}</if> AND (o.cid = #{cid} OR o.id = #{cid}) ORDER BY o.create_date DESC, o.id DESC</script>")
    List<SuperviseOrgListVo> queryBlocList(OrgQueryParamModel param);

    /**
     * With a null or empty list the IN clause is left out and every valid organisation of any type
     * is returned; only org_type is tested, not org_types.
     */
    @Select("<script>SELECT * FROM third_organization WHERE is_valid = 1<if test='orgTypes != null and orgTypes.size() &gt; 0'> AND org_type IN <foreach collection='orgTypes' item='t' open='(' separator=',' close=')'>#{t}</foreach></if></script>")
    List<ThirdOrganization> selectMapByTypes(@Param("orgTypes") List<Integer> orgTypes);

    /**
     * Single-type form that also tests org_type only.
     */
    @Select("SELECT * FROM third_organization WHERE is_valid = 1 AND org_type = #{orgType}")
    List<ThirdOrganization> selectMapByType(@Param("orgType") int orgType);

    /**
     * Sets hidden on every listed id and stamps the updater without checking is_valid; orgIds must
     * not be empty, since an empty list renders IN () and the statement fails.
     */
    @Update("<script>UPDATE third_organization SET hidden = #{hidden}, update_by = #{loginUserId}, update_date = NOW() WHERE id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void updateHidden(HideOrgParam param);

    /**
     * Soft delete: the rows stay in the table but are marked invalid, with delete_time and the
     * updater recorded.
     */
    @Update("<script>UPDATE third_organization SET is_valid = 0, delete_time = NOW(), update_by = #{userId}, update_date = NOW() WHERE id IN <foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void deleteMulti(@Param("ids") List<Long> idList, @Param("userId") Long loginUserId);

    /**
     * Same soft delete with a reason code and description; userId is also read from the parameter
     * object.
     */
    @Update("<script>UPDATE third_organization SET is_valid = 0, delete_time = NOW(), delete_reason = #{deleteReason}, delete_reason_desc = #{deleteReasonDesc}, update_by = #{userId}, update_date = NOW() WHERE id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void deleteMultiByParam(OrgDeleteParam pararm);

    /**
     * Writes canServer into is_enable and refreshes update_date, leaving update_by unchanged.
     */
    @Update("<script>UPDATE third_organization SET is_enable = #{canServer}, update_date = NOW() WHERE id IN <foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void updateCanServerOrg(@Param("canServer")Boolean canServer, @Param("ids")List<Long> ids);

    /**
     * Returns the valid organisations whose credit code is in the list; a code listed twice still
     * yields its row once.
     */
    @Select("<script>SELECT * FROM third_organization WHERE is_valid = 1 AND credit_code IN <foreach collection='list' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<ThirdOrganization> getExistOrgCode(@Param("list")List<String> list);

    /**
     * Looks up a sys_area name by id, ignoring is_valid; the result is null when no row has that
     * id.
     */
    @Select("SELECT name FROM sys_area WHERE id = #{provinceId}")
    String queryProvinceName(Long provinceId);
    /**
     * Same lookup as queryProvinceName under another parameter name.
     */
    @Select("SELECT name FROM sys_area WHERE id = #{cityId}")
    String queryCityName(Long cityId);
    /**
     * Same lookup as queryProvinceName under another parameter name.
     */
    @Select("SELECT name FROM sys_area WHERE id = #{areaId}")
    String queryAreaName(Long areaId);

    /**
     * Keeps the valid listed service areas that are areaId itself or its direct children, or all
     * of them when areaId is null; serviceAreas must not be empty for IN to render.
     */
    @Select("<script>SELECT * FROM sys_area WHERE is_valid = 1 AND id IN <foreach collection='serviceAreas' item='a' open='(' separator=',' close=')'>#{a}</foreach><if test='areaId != null'> AND (id = #{areaId} OR parent_id = #{areaId})</if></script>")
    List<SysArea> getServiceIfContectZJS(@Param("areaId") Long areaId,@Param("serviceAreas") List<Long> serviceAreas);

    /**
     * Matches by credit code, so every valid organisation sharing that code is renamed.
     */
    @Update("UPDATE third_organization SET name = #{org.name}, update_date = NOW() WHERE credit_code = #{org.creditCode} AND is_valid = 1")
    void updateWqyyOrgNameInfoByUcc(@Param("org") ThirdOrganization org);

    /**
     * Builds the v3 organisation-account list with the same manager-account join as queryList.
     * orgType matches org_type or org_types, and isTest and hidden read null columns as 0. The
     * province condition needs both provinceId and isOutOfProvince: false keeps that province,
     * while true wraps the test in NOT, so provinceId 33 with true keeps rows whose province_id is
     * not 33, including rows with a null province. Rows are sorted newest id first.
     */
    @Select("<script>SELECT o.id, o.name, o.credit_code, o.org_types, o.supervision_unit, o.detail_area_id, o.address, o.test_data, o.hidden, u.id user_id, u.username, u.is_forbidden, u.forbidden_time, u.cancel_forbidden_time FROM third_organization o LEFT JOIN sys_user u ON u.id = (SELECT MIN(su.id) FROM sys_user su WHERE su.cid = o.id AND su.is_manger = 1 AND su.is_valid = 1) WHERE o.is_valid = 1<if test='oid != null'> AND o.id = #{oid}</if><if test='orgType != null'> AND (o.org_type = #{orgType} OR FIND_IN_SET(#{orgType}, o.org_types))</if><if test='isTest != null'> AND IFNULL(o.test_data, 0) = #{isTest}</if><if test='hidden != null'> AND IFNULL(o.hidden, 0) = #{hidden}</if><if test='accountStatus != null'> AND IFNULL(u.is_forbidden, 0) = #{accountStatus}</if><if test='searchAreaId != null and searchAreaId != 0'> AND #{searchAreaId} IN (o.province_id, o.city_id, o.area_id, o.detail_area_id)</if><if test='provinceId != null and isOutOfProvince != null'> AND <if test='isOutOfProvince'>NOT</if> (IFNULL(o.province_id, 0) = #{provinceId})</if> ORDER BY o.id DESC</script>")
    List<ThirdOrgUserV3ListVo> getThirdOrgUserList(ThirdOrgUserV3ListParam param);
}
