/*
 * Reads and bulk-inserts the detail rows of protective-equipment rules. Most reads take a display
 * name from protect_list, joined on the smallest id that shares the detail's shield_id. Several
 * protect_list rows can carry the same ppe_id, and the MIN subquery picks exactly one of them, so
 * each detail yields at most one row. Where that join finds nothing, most reads fall back to the
 * stored detail_name.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护用品规则详细信息表 Mapper 接口
 * 
 */
public interface ShieldEquipRuleDetailMapper extends HSEMapper<ShieldEquipRuleDetail> {

    /**
     * Each test adds its filter only when the field is set; with every field null, WHERE 1 = 1
     * returns all rows of every rule and company. Unlike the other reads here, shield_name stays
     * null when no protect_list row matches.
     */
    @Select("<script>SELECT d.*, p.pro_name shield_name FROM shield_equip_rule_detail d LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE 1 = 1<if test='cid != null'> AND d.cid = #{cid}</if><if test='ruleId != null'> AND d.rule_id = #{ruleId}</if><if test='shieldId != null and shieldId != \"\"'> AND d.shield_id = #{shieldId}</if><if test='type != null'> AND d.type = #{type}</if> ORDER BY d.id</script>")
    List<ShieldEquipRuleDetail> getDetailList(ShieldEquipRuleDetail shieldEquipRuleDetail);

    /**
     * Filters only by work_id and rule validity, so details from any company's valid rule for that
     * post are returned.
     */
    @Select("SELECT d.*, IFNULL(p.pro_name, d.detail_name) shield_name FROM shield_equip_rule r JOIN shield_equip_rule_detail d ON d.rule_id = r.id LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE r.is_valid = 1 AND r.work_id = #{workId} ORDER BY d.id")
    List<ShieldEquipRuleDetail> getByWorkId(Long workId);

    /**
     * Keeps one protect_list row per given ppe_id, the lowest id, and drops those already in the
     * rule. Example: ids [A, B] with B already in rule 5 returns only A. The ids list must be
     * non-empty.
     */
    @Select("<script>SELECT p.ppe_id shield_id, p.pro_name detail_name, p.pro_name shield_name, p.function func, p.remake shield_desc, p.pro_level FROM protect_list p WHERE p.id IN (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id IN <foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach> GROUP BY x.ppe_id) AND NOT EXISTS (SELECT 1 FROM shield_equip_rule_detail d WHERE d.rule_id = #{ruleId} AND d.shield_id = p.ppe_id) ORDER BY p.ppe_id</script>")
    List<ShieldEquipRuleDetail> getHaveNotProtects(@Param("ids") List<String> ids,@Param("ruleId") Long ruleId);

    /**
     * Binds the rule's id and detailType; a null detailType returns details of every type.
     */
    @Select("<script>SELECT d.*, IFNULL(p.pro_name, d.detail_name) shield_name FROM shield_equip_rule_detail d LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE d.rule_id = #{id}<if test='detailType != null'> AND d.type = #{detailType}</if> ORDER BY d.id</script>")
    List<ShieldEquipRuleDetail> getListByRule(ShieldEquipRule shieldEquipRule);

    /**
     * Same optional filters as getDetailList, but only details of valid rules, with the
     * detail_name fallback.
     */
    @Select("<script>SELECT d.*, IFNULL(p.pro_name, d.detail_name) shield_name FROM shield_equip_rule_detail d JOIN shield_equip_rule r ON r.id = d.rule_id AND r.is_valid = 1 LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE 1 = 1<if test='cid != null'> AND d.cid = #{cid}</if><if test='ruleId != null'> AND d.rule_id = #{ruleId}</if> ORDER BY d.id</script>")
    List<ShieldEquipRuleDetail> getDetailTable(ShieldEquipRuleDetail shieldEquipRuleDetail);

    /**
     * cid is always applied. A null ruleIds leaves every valid rule of the company, while an empty
     * non-null list renders IN with no values. Rows come sorted by rule and then by detail.
     */
    @Select("<script>SELECT d.*, IFNULL(p.pro_name, d.detail_name) shield_name FROM shield_equip_rule_detail d JOIN shield_equip_rule r ON r.id = d.rule_id AND r.is_valid = 1 LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE d.cid = #{cid}<if test='ruleIds != null'> AND d.rule_id IN <foreach collection='ruleIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY d.rule_id, d.id</script>")
    List<ShieldEquipRuleDetail> getDetailTableV2_9(@Param("cid")Long cid,@Param("ruleIds") List<Long> ruleIds);

    /**
     * One tuple per detail, so the list must be non-empty; ids are caller-supplied, and dates
     * default to NOW().
     */
    @Insert("<script>INSERT INTO shield_equip_rule_detail (id, cid, shield_id, is_on_demand, rule_id, description, shield_desc, cycle_rule, func, other, type, detail_name, cycle_unit, count_unit, cycle, amount, pro_level, create_by, create_date, update_by, update_date) VALUES <foreach collection='details' item='d' separator=','>(#{d.id}, #{d.cid}, #{d.shieldId}, #{d.isOnDemand}, #{d.ruleId}, #{d.description}, #{d.shieldDesc}, #{d.cycleRule}, #{d.func}, #{d.other}, #{d.type}, #{d.detailName}, #{d.cycleUnit}, #{d.countUnit}, #{d.cycle}, #{d.amount}, #{d.proLevel}, #{d.createBy}, IFNULL(#{d.createDate}, NOW()), #{d.updateBy}, IFNULL(#{d.updateDate}, NOW()))</foreach></script>")
    void addRuleDetailBatch(@Param("details") List<ShieldEquipRuleDetail> details);
}
