/*
 * MyBatis mapper over work_role_info, a company's work roles with their department and their
 * harm_fanctor_ids and harm_ids lists. It also counts staff currently on harmful roles through
 * staff_work_role. Most lists return one company's valid roles ordered by serial, then id. Their
 * org_name comes from the joined organization name and falls back to the role's own org_name text
 * when no organization row joins. A role counts as harmful when either harm_fanctor_ids or
 * harm_ids is a non-empty string.
 */
package cn.belrilia.modules.health.dao.base.workinfo;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

public interface WorkRoleInfoMapper extends HSEMapper<WorkRoleInfo> {

    /**
     * Finds a role by exact name and resolves the department through the organization table. A
     * non-empty orgName must equal a valid organization's name, while a null or empty orgName
     * requires the role's org_id to be NULL or 0. Returns the lowest-id match, or null when none
     * matches.
     */
    @Select("<script>SELECT w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 AND w.work_name = #{workName} <choose><when test=\"orgName != null and orgName != ''\">AND o.organization_name = #{orgName} AND o.is_valid = 1</when><otherwise>AND (w.org_id IS NULL OR w.org_id = 0)</otherwise></choose> ORDER BY w.id LIMIT 1</script>")
    WorkRoleInfo getWorkRoleInfoByWorkNameAndOrgName(@Param("cid") Long cid,@Param("workName") String workName, @Param("orgName") String orgName);

    /**
     * Same lookup, but compared against the role's own org_name text column rather than the
     * organization table. A null or empty orgName matches roles whose org_name is NULL or empty.
     */
    @Select("<script>SELECT w.* FROM work_role_info w WHERE w.cid = #{cid} AND w.is_valid = 1 AND w.work_name = #{workName} <choose><when test=\"orgName != null and orgName != ''\">AND w.org_name = #{orgName}</when><otherwise>AND (w.org_name IS NULL OR w.org_name = '')</otherwise></choose> ORDER BY w.id LIMIT 1</script>")
    WorkRoleInfo getWorkRoleInfoByWorkNameAndOrgName2(@Param("cid") Long cid,@Param("workName") String workName, @Param("orgName") String orgName);

    /**
     * searchKey matches as a substring of the role name. A non-null reWork excludes the role with
     * that id.
     */
    @Select("<script>SELECT IFNULL(o.organization_name, w.org_name) org_name, w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 <if test=\"searchKey != null and searchKey != ''\">AND w.work_name LIKE CONCAT('%', #{searchKey}, '%')</if> <if test=\"reWork != null\">AND w.id != #{reWork}</if> ORDER BY w.serial, w.id</script>")
    List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(@Param("cid") Long cid,@Param("searchKey") String searchKey,@Param("reWork") Long reWork);

    /**
     * The keyword here also matches the organization name, so searching a department name returns
     * all of its roles.
     */
    @Select("<script>SELECT IFNULL(o.organization_name, w.org_name) org_name, w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 <if test=\"searchKey != null and searchKey != ''\">AND (w.work_name LIKE CONCAT('%', #{searchKey}, '%') OR o.organization_name LIKE CONCAT('%', #{searchKey}, '%'))</if> ORDER BY w.serial, w.id</script>")
    List<WorkRoleInfo> getWorkRoleOrganByCidAndSearch(@Param("cid") Long cid,@Param("searchKey") String searchKey);

    /**
     * now, the caller's time, asks for a fresh object on each call, as callers change it; the
     * session's cache is flushed first, so two calls in the same millisecond get two objects too.
     */
    @Options(flushCache = Options.FlushCachePolicy.TRUE)
    @Select("SELECT * FROM work_role_info WHERE id = #{id}")
    WorkRoleInfo getWorkRoleInfoById(@Param("id") Long id,
                                     @Param("now")Long now);

    /**
     * Returns every valid role of the company with its resolved department name, with no further
     * filters.
     */
    @Select("SELECT IFNULL(o.organization_name, w.org_name) org_name, w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 ORDER BY w.serial, w.id")
    List<WorkRoleInfo> getWorkRoleOrgNameByCid(@Param("cid") Long cid);

    /**
     * Adds an optional exact org_id filter to the keyword and exclusion filters. Whenever orgId is
     * given, roles with no org_id fall out.
     */
    @Select("<script>SELECT IFNULL(o.organization_name, w.org_name) org_name, w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 <if test=\"orgId != null\">AND w.org_id = #{orgId}</if> <if test=\"searchKey != null and searchKey != ''\">AND w.work_name LIKE CONCAT('%', #{searchKey}, '%')</if> <if test=\"reWork != null\">AND w.id != #{reWork}</if> ORDER BY w.serial, w.id</script>")
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearch(@Param("cid") Long cid,@Param("orgId") Long orgId,
                                                            @Param("searchKey") String searchKey,@Param("reWork") Long reWork);

    /**
     * Only roles with a non-empty harm_fanctor_ids or harm_ids are returned. When harmTypeList is
     * non-empty, the two id strings are joined with a comma, and the role stays only if a listed
     * id belongs to a risk factor of a requested type. For example, harm_fanctor_ids '3,7' and
     * harm_ids NULL give '3,7', since CONCAT_WS skips NULL, and the role matches if factor 3 or 7
     * has a requested type.
     */
    @Select("<script>SELECT IFNULL(o.organization_name, w.org_name) org_name, w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 AND (IFNULL(w.harm_fanctor_ids, '') != '' OR IFNULL(w.harm_ids, '') != '') <if test=\"orgId != null\">AND w.org_id = #{orgId}</if> <if test=\"searchKey != null and searchKey != ''\">AND w.work_name LIKE CONCAT('%', #{searchKey}, '%')</if> <if test=\"reWork != null\">AND w.id != #{reWork}</if> <if test=\"harmTypeList != null and harmTypeList.size() > 0\">AND EXISTS (SELECT 1 FROM occupational_risk_factors f WHERE FIND_IN_SET(f.id, CONCAT_WS(',', w.harm_fanctor_ids, w.harm_ids)) AND f.type IN <foreach collection=\"harmTypeList\" item=\"t\" open=\"(\" separator=\",\" close=\")\">#{t}</foreach>)</if> ORDER BY w.serial, w.id</script>")
    List<WorkRoleInfo> getHarmWorkRoleInfosByCidAndOrgAndSearch(@Param("cid") Long cid,
                                                                @Param("orgId") Long orgId,
                                                                @Param("searchKey") String searchKey,
                                                                @Param("reWork") Long reWork,
                                                                @Param("harmTypeList") List<String> harmTypeList);

    /**
     * Inserts every role in one statement, using the ids the caller supplies. When an item leaves
     * them null, is_valid defaults to 1 and create_date and update_date default to the database
     * clock. The list must not be empty.
     */
    @Insert("<script>INSERT INTO work_role_info (id, cid, work_name, org_id, org_name, harm_fanctor_ids, harm_ids, protect_ids, risk_factor_names, protective_equipments, serial, data_source, new_add, is_valid, create_by, create_date, update_by, update_date) VALUES <foreach collection=\"list\" item=\"w\" separator=\",\">(#{w.id}, #{w.cid}, #{w.workName}, #{w.orgId}, #{w.orgName}, #{w.harmFanctorIds}, #{w.harmIds}, #{w.protectIds}, #{w.riskFactorNames}, #{w.protectiveEquipments}, #{w.serial}, #{w.dataSource}, #{w.newAdd}, IFNULL(#{w.isValid}, 1), #{w.createBy}, IFNULL(#{w.createDate}, NOW()), #{w.updateBy}, IFNULL(#{w.updateDate}, NOW()))</foreach></script>")
    void insertBatch(List<WorkRoleInfo> list);

    /**
     * Rebuilds a role's area ids as of upDate. A link counts if its create_date is on or before
     * upDate, with a NULL create_date counting as created. It must also be valid now or have an
     * update_date later than upDate, so a row now invalid is kept only if its last update came
     * after upDate.
     */
    @Select("SELECT DISTINCT company_area_id FROM work_area_info WHERE cid = #{cid} AND work_info_id = #{workId} AND IFNULL(create_date, #{upDate}) <= #{upDate} AND (is_valid = 1 OR update_date > #{upDate})")
    List<Long> getHisDataWorkAreaId(@Param("cid") Long cid,@Param("upDate") Date upDate,@Param("workId") Long workId);

    @Select("SELECT w.* FROM staff_work_role r JOIN work_role_info w ON w.id = r.work_role_id WHERE r.staff_id = #{staffId} AND r.is_valid = 1 AND IFNULL(r.is_history, 0) = 0 AND r.work_property IN (1, 2) ORDER BY r.work_property, r.id")
    List<WorkRoleInfo> getCurrentAndPluralityWorkRoleInfosByCid(@Param("staffId") Long staffId);
    /**
     * Returns valid roles in serial then id order. param.cid limits them to one company, and a
     * null cid returns the valid roles of all companies.
     */
    @Select("<script>SELECT * FROM work_role_info WHERE is_valid = 1 <if test=\"param.cid != null\">AND cid = #{param.cid}</if> ORDER BY serial, id</script>")
    List<WorkRoleInfo> selectByParam(@Param("param") WorkSearchVo param);

    /**
     * @Description: 查询当前所有接害单位总在岗人数
     * @param cid 企业id
     * @return    当前所有接害单位总在岗人数
     */
    @Select("SELECT COUNT(DISTINCT r.staff_id) FROM staff_work_role r JOIN work_role_info w ON w.id = r.work_role_id AND w.is_valid = 1 AND (IFNULL(w.harm_fanctor_ids, '') != '' OR IFNULL(w.harm_ids, '') != '') WHERE r.cid = #{cid} AND r.is_valid = 1 AND IFNULL(r.is_history, 0) = 0 AND r.status = 1")
    Integer getContactHazardsStaffNumByCid(@Param("cid") Long cid);


    /**
     * @Description: 按岗位所属部门维度输出接害单位在岗人数
     * @param cid 企业id
     * @return    岗位所属部门维度输出接害单位在岗人数
     */
    @Select("SELECT r.cid, COUNT(DISTINCT r.staff_id) harm_num, MAX(IFNULL(r.update_date, r.create_date)) update_date FROM staff_work_role r JOIN work_role_info w ON w.id = r.work_role_id AND w.is_valid = 1 AND (IFNULL(w.harm_fanctor_ids, '') != '' OR IFNULL(w.harm_ids, '') != '') WHERE r.cid = #{cid} AND r.is_valid = 1 AND IFNULL(r.is_history, 0) = 0 AND r.status = 1 GROUP BY r.cid")
    List<CompanyHarmNumVo> getContactHazardsStaffNumByCid2(@Param("cid") Long cid);

    /**
     * 获取部门下系列且未被选中的岗位列表
     * <li>查询条件：是否删除、当前岗位为否、岗位所属部门、岗位名称、岗位类型为系列岗位</li>
     *
     * @param cid        企业id
     * @param orgId      岗位所属部门id
     * @param searchKey  搜索关键字
     * @param reWork     岗位期望id
     * @return
     */
    @Select("<script>SELECT IFNULL(o.organization_name, w.org_name) org_name, w.* FROM work_role_info w LEFT JOIN company_organization o ON o.id = w.org_id WHERE w.cid = #{cid} AND w.is_valid = 1 <if test=\"orgId != null\">AND w.org_id = #{orgId}</if> <if test=\"searchKey != null and searchKey != ''\">AND w.work_name LIKE CONCAT('%', #{searchKey}, '%')</if> <if test=\"reWork != null\">AND w.id != #{reWork}</if> ORDER BY w.serial, w.id</script>")
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(@Param("cid") Long cid, @Param("orgId") Long orgId,
                                                                         @Param("searchKey") String searchKey, @Param("reWork") Long reWork);
}
