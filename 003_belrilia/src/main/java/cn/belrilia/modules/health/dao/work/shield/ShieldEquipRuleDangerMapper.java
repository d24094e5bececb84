/*
 * Reads the danger links of a protective-equipment rule and inserts many such links with a single
 * multi-row statement.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDanger;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护用品与工作危害类型对应信息表（防护用品规则危害表） Mapper 接口
 * 
 */
public interface ShieldEquipRuleDangerMapper extends HSEMapper<ShieldEquipRuleDanger> {

    /**
     * Returns every row of the rule, whatever its validity, in id order; the single parameter
     * binds to #{ruleId}.
     */
    @Select("SELECT * FROM shield_equip_rule_danger WHERE rule_id = #{ruleId} ORDER BY id")
    List<ShieldEquipRuleDanger> getListByRuleId(Long ruleId);

    /**
     * Emits one VALUES tuple per element, so the list must be non-empty. Ids come from the caller,
     * and null create or update dates become the database's NOW().
     */
    @Insert("<script>INSERT INTO shield_equip_rule_danger (id, cid, danger_id, rule_id, create_by, create_date, update_by, update_date) VALUES <foreach collection='dangers' item='d' separator=','>(#{d.id}, #{d.cid}, #{d.dangerId}, #{d.ruleId}, #{d.createBy}, IFNULL(#{d.createDate}, NOW()), #{d.updateBy}, IFNULL(#{d.updateDate}, NOW()))</foreach></script>")
    void addRuleDangerBatch(@Param("dangers") List<ShieldEquipRuleDanger> dangers);
}
