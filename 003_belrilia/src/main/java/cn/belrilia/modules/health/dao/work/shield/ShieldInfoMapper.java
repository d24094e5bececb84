/*
 * Maps ShieldInfo and reads the equipment details set for a company's work post.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;

public interface ShieldInfoMapper extends HSEMapper<ShieldInfo> {

    /**
     * The map needs the keys cid and workId. Only valid rules count, and a detail's name falls
     * back to detail_name when no protect_list row shares its shield_id.
     */
    @Select("SELECT CAST(d.id AS CHAR) detail_id, d.shield_id, IFNULL(p.pro_name, d.detail_name) shield_name, d.shield_desc, d.detail_name, d.func, d.pro_level level, d.amount, d.count_unit, d.cycle, d.cycle_unit, d.is_on_demand FROM shield_equip_rule r JOIN shield_equip_rule_detail d ON d.rule_id = r.id LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.work_id = #{workId} ORDER BY d.id")
    List<ShieldWorkRelation> getShieldInfosByWorkId(Map<String, Object> params);
}
