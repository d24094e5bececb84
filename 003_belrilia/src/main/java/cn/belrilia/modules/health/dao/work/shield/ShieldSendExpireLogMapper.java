package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护用品到期记录表 Mapper 接口
 * 
 */
public interface ShieldSendExpireLogMapper extends HSEMapper<ShieldSendExpireLog> {

    /**
     * 添加用品到期记录
     */
    @Insert("INSERT INTO shield_send_expire_log (shield_id, org_id, work_id, requirer_id, last_send_time) SELECT e.shield_id, e.org_id, e.work_id, e.requirer_id, e.last_send_time FROM (SELECT d.shield_id, w.org_id, w.work_role_id work_id, r.requirer_id, MAX(s.send_time) last_send_time FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id JOIN protect_list p ON p.id = d.shield_id JOIN staff_work_role w ON w.staff_id = r.requirer_id AND w.cid = s.cid AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 JOIN shield_equip_rule ru ON ru.work_id = w.work_role_id AND ru.cid = s.cid AND ru.is_valid = 1 JOIN shield_equip_rule_detail rd ON rd.rule_id = ru.id AND rd.shield_id = p.ppe_id AND IFNULL(rd.is_on_demand, 0) = 0 AND rd.cycle > 0 WHERE s.is_valid = 1 AND s.status = 1 GROUP BY d.shield_id, w.org_id, w.work_role_id, r.requirer_id, rd.cycle, rd.cycle_unit HAVING CASE rd.cycle_unit WHEN '1' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle DAY) WHEN '2' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle WEEK) WHEN '3' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle MONTH) WHEN '4' THEN DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle * 3 MONTH) ELSE DATE_ADD(MAX(s.send_time), INTERVAL rd.cycle YEAR) END < NOW()) e WHERE NOT EXISTS (SELECT 1 FROM shield_send_expire_log l WHERE l.shield_id = e.shield_id AND l.requirer_id = e.requirer_id AND l.last_send_time = e.last_send_time)")
    void addExpireLog();

    /**
     * 根据查询条件获取当前企业的防护用品到期清单
     * @param param 查询条件
     * @return 列表
     */
    @Select("SELECT MIN(l.id) id, l.shield_id, l.org_id, l.work_id, MAX(l.last_send_time) last_send_time FROM shield_send_expire_log l JOIN staff_info si ON si.id = l.requirer_id WHERE si.cid = #{cid} GROUP BY l.shield_id, l.org_id, l.work_id ORDER BY last_send_time DESC")
    List<ShieldSendExpireLog> getPageList(ShieldSendExpireLogParam param);

    /**
     * 获取个体防护用品到期清单并导出
     * @param param 查询条件
     * @return
     */
    @Select("SELECT l.* FROM shield_send_expire_log l JOIN staff_info si ON si.id = l.requirer_id WHERE si.cid = #{cid} ORDER BY l.last_send_time DESC, l.id DESC")
    List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param);

    /**
     * 通过应领取记录获得用品到期清单
     * @return
     */
    @Select("SELECT d.shield_id, w.org_id, w.work_role_id work_id, r.requirer_id, s.send_time last_send_time FROM shield_send s JOIN shield_send_record r ON r.send_id = s.id JOIN shield_send_record_detail d ON d.send_record_id = r.id LEFT JOIN staff_work_role w ON w.staff_id = r.requirer_id AND w.cid = s.cid AND w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 WHERE s.is_valid = 1 AND s.status = 1 AND s.cid = #{cid} AND s.send_time IS NOT NULL ORDER BY s.send_time")
    List<ShieldSendExpireLog> getAllSend(Long cid);

}
