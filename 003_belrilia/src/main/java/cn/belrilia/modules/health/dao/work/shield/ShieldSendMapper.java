/*
 * Reads and updates shield_send rows together with the shield_send_record rows under each send and
 * the shield_send_record_detail rows under each record, whose shield_id points into protect_list.
 * listDetails filters on is_valid only, while every counting and expiry query also requires status
 * = 1, so a send only feeds reports after approval has moved it to that status. approval makes
 * that change as a conditional update. The report queries then aggregate detail rows per item,
 * department, year or requirer.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireIgnore;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendInfo;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

/**
 * The report queries count detail rows with COUNT(d.id), so each figure is the number of detail
 * lines reached through the send, record and detail joins, not a summed quantity field.
 */
public interface ShieldSendMapper extends HSEMapper<ShieldSend> {

    /**
     * Each filter applies only when its property is non-null, and workName must also be non-empty;
     * it then matches anywhere in work_name. With every property null this returns all valid
     * sends. Ordering by id after send_time keeps sends with equal times in a fixed order.
     */
    @Select("<script>SELECT * FROM shield_send WHERE is_valid = 1<if test='cid != null'> AND cid = #{cid}</if><if test='status != null'> AND status = #{status}</if><if test='workName != null and workName != \"\"'> AND work_name LIKE CONCAT('%', #{workName}, '%')</if><if test='fromType != null'> AND from_type = #{fromType}</if><if test='fromId != null'> AND from_id = #{fromId}</if> ORDER BY send_time DESC, id DESC</script>")
    List<ShieldSend> listDetails(ShieldSend shieldSend);

    /**
     * 标志位
     *
     * @param shieldSend
     */
    @Update("UPDATE shield_send SET send_time = #{sendTime}, work_name = #{workName}, status = #{status}, from_type = #{fromType}, from_id = #{fromId}, sender_name = #{senderName}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updateById(ShieldSend shieldSend);

    /**
     * Has no is_valid condition, so a send that has been invalidated is still returned by its id.
     */
    @Select("SELECT * FROM shield_send WHERE id = #{id}")
    ShieldSend getDetailById(Long id);

    /**
     * paramMap must hold cid, minYear and maxYear, and the year range includes both ends. The
     * query returns one row per item and send year, so three detail rows for item 5 in one year
     * give send_count 3. shield_name is null when the item has no protect_list row, because of the
     * left join.
     */
    @Select("SELECT CAST(d.shield_id AS CHAR) shield_id, p.pro_name shield_name, YEAR(s.send_time) send_year, COUNT(d.id) send_count FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id LEFT JOIN protect_list p ON p.id = d.shield_id WHERE s.is_valid = 1 AND s.status = 1 AND s.cid = #{cid} AND YEAR(s.send_time) BETWEEN #{minYear} AND #{maxYear} GROUP BY d.shield_id, p.pro_name, YEAR(s.send_time) ORDER BY d.shield_id, send_year")
    List<ShieldSendInfo> countShieldSend(Map<String, Object> paramMap);

    /**
     * MAX over no matching rows yields null, so the caller gets null when nothing approved was
     * sent. A null cid drops the company filter and takes the latest time across all companies.
     */
    @Select("<script>SELECT MAX(send_time) FROM shield_send WHERE is_valid = 1 AND status = 1<if test='cid != null'> AND cid = #{cid}</if></script>")
    Date getLastSendDate(ShieldSend send);

    /**
     * The return type is fully qualified because a different ShieldSendInfo is imported above.
     * send_num counts approved, valid sends for the company given as pid, and last_send_date is
     * null when that count is 0.
     */
    @Select("SELECT COUNT(*) send_num, MAX(send_time) last_send_date FROM shield_send WHERE is_valid = 1 AND status = 1 AND cid = #{pid}")
    cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo getShieldSendInfo(Long pid);

    /**
     * Returns requirer and item pairs whose latest approved send is older than the replacement
     * cycle of a rule on one of the requirer's current work roles (is_history null or 0). The rule
     * detail is matched on the item's ppe_id rather than its id. Rules that are on demand or have
     * no positive cycle are excluded. cycle_unit 1 to 4 add days, weeks, months and cycle * 3
     * months; any other unit adds years. For example, cycle 2 with unit 4 expires six months after
     * the last send. A pair repeats once for each distinct matching cycle and unit.
     */
    @Select("<script>SELECT r.requirer_id, d.shield_id FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id JOIN protect_list p ON p.id = d.shield_id JOIN staff_work_role w ON w.staff_id = r.requirer_id AND w.cid = s.cid AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 JOIN shield_equip_rule ru ON ru.work_id = w.work_role_id AND ru.cid = s.cid AND ru.is_valid = 1 JOIN shield_equip_rule_detail rd ON rd.rule_id = ru.id AND rd.shield_id = p.ppe_id AND IFNULL(rd.is_on_demand, 0) = 0 AND rd.cycle &gt; 0 WHERE s.is_valid = 1 AND s.status = 1 AND s.cid = #{cid}<if test='nameWorkNo != null and nameWorkNo != \"\"'> AND w.work_no LIKE CONCAT('%', #{nameWorkNo}, '%')</if><if test='orgId != null'> AND w.org_id = #{orgId}</if><if test='workId != null'> AND w.work_role_id = #{workId}</if> GROUP BY r.requirer_id, d.shield_id, rd.cycle, rd.cycle_unit HAVING CASE rd.cycle_unit WHEN '1' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle DAY) WHEN '2' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle WEEK) WHEN '3' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle MONTH) WHEN '4' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle * 3 MONTH) ELSE DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle YEAR) END &lt; NOW() ORDER BY r.requirer_id, d.shield_id</script>")
    List<ShieldExpireVo> selectShieldExpireUser(@Param("nameWorkNo") String nameWorkNo, @Param("orgId") Long orgId, @Param("workId") Long workId, @Param("cid") Long cid);

    /**
     * 根据id查询已弃检用户
     */
    @Select("SELECT DISTINCT r.requirer_id, d.shield_id FROM shield_send_record r JOIN shield_send_record_detail d ON d.send_record_id = r.id WHERE r.send_id = #{sendId}")
    List<ShieldSendExpireIgnore> selectUserShield(@Param("sendId") Long sendId);

    /**
     * 获取p_shield_send 这张表已经收检或者已派检申请的数据(审批通过)
     *
     * @param shieldId
     * @return
     */
    @Select("<script>SELECT * FROM protect_list WHERE id IN <foreach collection='shieldIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY id</script>")
    List<ShieldDetailVo> getProtectListByShields(@Param("shieldIds") Long... shieldId);

    /*****************************************************************报表查询******************************************************************/

    @Select("<script>SELECT p.pro_class, CAST(d.shield_id AS CHAR) shield_id, p.pro_name detail_name, p.function func, p.remake shield_desc, p.pro_level, o.organization_name org_name, MAX(s.send_time) send_time, COUNT(d.id) num FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id LEFT JOIN protect_list p ON p.id = d.shield_id LEFT JOIN company_organization o ON o.id = r.require_dept_id WHERE s.is_valid = 1 AND s.status = 1 AND s.cid = #{cid}<if test='shieldName != null and shieldName != \"\"'> AND p.pro_name LIKE CONCAT('%', #{shieldName}, '%')</if><if test='orgId != null'> AND r.require_dept_id = #{orgId}</if><if test='startDate != null'> AND s.send_time &gt;= #{startDate}</if><if test='endDate != null'> AND s.send_time &lt;= #{endDate}</if> GROUP BY p.pro_class, d.shield_id, p.pro_name, p.function, p.remake, p.pro_level, o.organization_name ORDER BY d.shield_id, o.organization_name</script>")
    List<ShieldSendCountVo> countShieldSend2_9(@Param("shieldName") String shieldName, @Param("orgId") Long orgId, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                               @Param("cid") Long cid);

    /**
     * orgIds is one comma-separated string, and FIND_IN_SET keeps a record when its
     * require_dept_id equals one of the listed values, so "3,7" matches departments 3 and 7.
     * Unlike the per-department total above, send_time is grouped too, giving one row per item,
     * department and send time.
     */
    @Select("<script>SELECT p.pro_class, CAST(d.shield_id AS CHAR) shield_id, p.pro_name detail_name, p.function func, p.remake shield_desc, p.pro_level, o.organization_name org_name, s.send_time, COUNT(d.id) num FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id LEFT JOIN protect_list p ON p.id = d.shield_id LEFT JOIN company_organization o ON o.id = r.require_dept_id WHERE s.is_valid = 1 AND s.status = 1 AND s.cid = #{cid}<if test='shieldName != null and shieldName != \"\"'> AND p.pro_name LIKE CONCAT('%', #{shieldName}, '%')</if><if test='orgIds != null'> AND FIND_IN_SET(r.require_dept_id, #{orgIds})</if><if test='startDate != null'> AND s.send_time &gt;= #{startDate}</if><if test='endDate != null'> AND s.send_time &lt;= #{endDate}</if> GROUP BY p.pro_class, d.shield_id, p.pro_name, p.function, p.remake, p.pro_level, o.organization_name, s.send_time ORDER BY s.send_time DESC, d.shield_id</script>")
    List<ShieldSendCountVo> countShieldSend2_10_2(@Param("shieldName") String shieldName, @Param("orgIds") String orgIds, @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                                  @Param("cid") Long cid);

    /**
     * Grouping starts with r.id, so each record yields its own rows. require_type is 1 when the
     * record names a requirer and 2 otherwise; in that case required_name falls back to the
     * department name. A null or empty orgIdList drops the department filter instead of matching
     * nothing.
     */
    @Select("<script>SELECT p.pro_class, CAST(d.shield_id AS CHAR) shield_id, p.pro_name detail_name, p.function func, p.remake shield_desc, p.pro_level, o.organization_name org_name, s.send_time, fs.staff_name fetch_name, COUNT(d.id) num, CASE WHEN r.requirer_id IS NOT NULL THEN 1 ELSE 2 END require_type, IFNULL(rs.staff_name, o.organization_name) required_name FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id LEFT JOIN protect_list p ON p.id = d.shield_id LEFT JOIN company_organization o ON o.id = r.require_dept_id LEFT JOIN staff_info fs ON fs.id = r.fetcher LEFT JOIN staff_info rs ON rs.id = r.requirer_id WHERE s.is_valid = 1 AND s.status = 1 AND s.cid = #{cid}<if test='shieldName != null and shieldName != \"\"'> AND p.pro_name LIKE CONCAT('%', #{shieldName}, '%')</if><if test='orgIdList != null and orgIdList.size > 0'> AND r.require_dept_id IN <foreach collection='orgIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='startDate != null'> AND s.send_time &gt;= #{startDate}</if><if test='endDate != null'> AND s.send_time &lt;= #{endDate}</if> GROUP BY r.id, p.pro_class, d.shield_id, p.pro_name, p.function, p.remake, p.pro_level, o.organization_name, s.send_time, fs.staff_name, rs.staff_name ORDER BY s.send_time DESC, r.id, d.shield_id</script>")
    List<ShieldSendCountVo> countShieldSend2_10_3(ShieldSendCountParamVo param);

    /**
     * Updates only the send whose id is keFactory.businessId, and only while its status still
     * equals oldStatus. The returned count is 0 when the send is missing or its status has already
     * changed, which lets the caller detect a repeated or concurrent approval.
     */
    @Update("UPDATE shield_send SET status = #{status} WHERE id = #{keFactory.businessId} AND status = #{oldStatus}")
    int approval(@Param("keFactory") KeyFactory keyParam, @Param("status") Byte status, @Param("oldStatus") Byte oldStatus);
}
