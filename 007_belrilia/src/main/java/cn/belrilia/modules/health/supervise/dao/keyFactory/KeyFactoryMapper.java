/*
 * MyBatis mapper for key_factory records: listing them, counting them by type, changing their
 * status, and a few dashboard queries. listData and countAuditNum share the FROM join and the
 * FILTER conditions, so the same SearchParam selects the same rows in both. FILTER names its
 * argument param; countAuditNum meets this by rebinding searchVo under that name. approval changes
 * a status only while the row still holds the expected old status, while updateStatus writes it
 * without any check.
 */
package cn.belrilia.modules.health.supervise.dao.keyFactory;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.vo.keyfactory.KeyFactoryAuditNumVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

public interface KeyFactoryMapper  extends HSEMapper<KeyFactory> {
    /** Key-factor records of valid companies for a SearchParam "param": company area (the area itself with onlyThisLevel), name or code, status, type, company flags. */
    String FROM = " FROM key_factory k JOIN company c ON c.id = k.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 WHERE k.is_valid = 1";
    /**
     * Zero counts as unset for areaId and for belongType, and the two list filters need a
     * non-empty list. belongType and businessState test s, which comes from a LEFT JOIN, so
     * setting either one drops companies that have no valid supervise row. Keywords match by
     * substring, on either the company name or unified_social_cc.
     */
    String FILTER = "<if test='param.areaId != null and param.areaId != 0'> AND <choose><when test='param.onlyThisLevel != null and param.onlyThisLevel'>c.area_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
        + "<if test='param.keywords != null and param.keywords != \"\"'> AND (k.company_name LIKE CONCAT('%', #{param.keywords}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keywords}, '%'))</if><if test='param.cid != null'> AND k.cid = #{param.cid}</if>"
        + "<if test='param.status != null'> AND k.status = #{param.status}</if><if test='param.statusList != null and param.statusList.size > 0'> AND k.status IN <foreach collection='param.statusList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.type != null'> AND k.type = #{param.type}</if><if test='param.belongType != null and param.belongType != 0'> AND s.belong_type = #{param.belongType}</if><if test='param.businessState != null'> AND s.business_state = #{param.businessState}</if>"
        + "<if test='param.isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='param.scaleList != null and param.scaleList.size > 0'> AND c.scale IN <foreach collection='param.scaleList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>";

    /**
     * Newest first. id breaks ties, so rows with equal create_date keep a fixed order from page to
     * page.
     */
    @Select("<script>SELECT k.*" + FROM + FILTER + " ORDER BY k.create_date DESC, k.id DESC</script>")
    List<KeyFactory> listData(@Param("param")SearchParam param);

    /**
     * Compare-and-set on status: the row changes only if it is valid and still has oldStatus. The
     * returned count is 0 when the id is unknown or the status has already moved on.
     */
    @Update("UPDATE key_factory SET status = #{status}, update_by = #{loginStaffId} WHERE id = #{id} AND status = #{oldStatus} AND is_valid = 1")
    int approval(@Param("loginStaffId")Long loginStaffId, @Param("id")Long id, @Param("status")Byte status,@Param("oldStatus") Byte oldStatus,@Param("date") Date date);

    /**
     * The bind tag exposes searchVo as param so the shared FILTER expressions resolve. The status
     * argument is added after FILTER, so a param.status filter must also match. There is one row
     * per type, and types with no rows are left out.
     */
    @Select("<script><bind name='param' value='searchVo'/>SELECT k.type, COUNT(*) type_num" + FROM + FILTER + " AND k.status = #{status} GROUP BY k.type</script>")
    List<KeyFactoryAuditNumVo> countAuditNum(@Param("searchVo")SearchParam searchVo,@Param("status") Byte status);

    /**
     * Counts a company's valid physical-check records in the current calendar year. It dates each
     * record by check_time, or by create_date when check_time is null.
     */
    @Select("SELECT COUNT(*) FROM phc_physical_check WHERE cid = #{cid} AND IFNULL(is_valid, 1) = 1 AND YEAR(IFNULL(check_time, create_date)) = YEAR(NOW())")
    int countThisYearPhcPhyRec(@Param("cid") Long cid);

    /**
     * Soft delete: marks every key_factory row of the business id invalid, whatever its status.
     */
    @Update("UPDATE key_factory SET is_valid = 0 WHERE business_id = #{id}")
    void delByBusinessId(@Param("id")Long id);

    /**
     * Turns complete_rate text such as '85.5%' into 85.50 by removing the percent sign and
     * casting, and a null rate becomes 0. With an areaId, it returns the rows whose area_parent_id
     * is that area's own parent, that is the area and its siblings, highest rate first.
     */
    @Select("<script>SELECT t.area_id, IFNULL(CAST(REPLACE(t.complete_rate, '%', '') AS DECIMAL(10, 2)), 0) rate, t.complete_num number FROM key_factory_score_table t WHERE IFNULL(t.is_valid, 1) = 1"
    + "<if test='searchVo.areaId != null and searchVo.areaId != 0'> AND t.area_parent_id = (SELECT parent_id FROM sys_area WHERE id = #{searchVo.areaId})</if> ORDER BY rate DESC, t.area_id</script>")
    List<HomeEnergyEfficiencyVo> getData6(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * Writes the status by id alone, without checking the current status or is_valid.
     */
    @Update("UPDATE key_factory SET status = #{item.status}, update_by = #{item.updateBy} WHERE id = #{item.id}")
    int updateStatus(@Param("item")KeyFactory item);

    /**
     * Returns a single row that echoes the given area id and name. SUM over a true/false condition
     * counts the guided companies that meet it: data_source 2, step null or 0, or a valid
     * key_factory row with status 3 of type 4, 2 or 3 in turn. IFNULL turns the sums of an empty
     * set into 0 instead of null.
     */
    @Select("<script>SELECT #{param.areaId} area_id, #{param.areaName} area_name, IFNULL(SUM(c.data_source = 2), 0) un_confirmed_company_num, IFNULL(SUM(IFNULL(n.step, 0) = 0), 0) no_send_company_num,"
    + " IFNULL(SUM(EXISTS (SELECT 1 FROM key_factory k WHERE k.cid = c.id AND k.is_valid = 1 AND k.type = 4 AND k.status = 3)), 0) train_risk_num, IFNULL(SUM(EXISTS (SELECT 1 FROM key_factory k WHERE k.cid = c.id AND k.is_valid = 1 AND k.type = 2 AND k.status = 3)), 0) protect_risk_num,"
    + " IFNULL(SUM(EXISTS (SELECT 1 FROM key_factory k WHERE k.cid = c.id AND k.is_valid = 1 AND k.type = 3 AND k.status = 3)), 0) warning_signs_risk_num FROM new_company_guide_info n JOIN company c ON c.id = n.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
    + " WHERE n.is_valid = 1<if test='param.areaId != null and param.areaId != 0'> AND #{param.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if></script>")
    NewCompanyGuideTodoListVo newCompanyVisualization(@Param("param")SearchParam param);

}
