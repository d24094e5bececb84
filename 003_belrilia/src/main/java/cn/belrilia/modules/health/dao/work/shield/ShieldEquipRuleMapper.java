/*
 * Queries protective-equipment rules, each bound to a company (cid) and a work post (work_id),
 * along with their details, dangers and the post's harm factors. Post names come from a LEFT JOIN
 * on work_role_info, so a rule whose post is missing still appears, with a null work_name. Reads
 * that join details to protect_list use the smallest id per ppe_id, giving one display name per
 * detail.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleImportInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护用品规则表 Mapper 接口
 * 
 */
public interface ShieldEquipRuleMapper extends HSEMapper<ShieldEquipRule> {

    /**
     * 防护用品规则配置新增、编辑页面 根据查询条件获取数据集合
     * @param shieldEquipRule 查询条件
     * @return 数据
     */
    @Select("<script>SELECT r.*, w.work_name FROM shield_equip_rule r LEFT JOIN work_role_info w ON w.id = r.work_id WHERE r.is_valid = 1<if test='cid != null'> AND r.cid = #{cid}</if><if test='workId != null'> AND r.work_id = #{workId}</if><if test='fromType != null'> AND r.from_type = #{fromType}</if><if test='harmNames != null and harmNames != \"\"'> AND r.harm_names LIKE CONCAT('%', #{harmNames}, '%')</if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<ShieldEquipRule> listDetails(ShieldEquipRule shieldEquipRule);

    /**
     * No is_valid check, so an invalidated rule is still returned by its id.
     */
    @Select("SELECT r.*, w.work_name FROM shield_equip_rule r LEFT JOIN work_role_info w ON w.id = r.work_id WHERE r.id = #{id}")
    ShieldEquipRule getDetailById(Long id);

    /**
     * The map must hold the keys cid and workId; each detail of a valid rule becomes one
     * ShieldWorkRelation, with its id cast to text.
     */
    @Select("SELECT CAST(d.id AS CHAR) detail_id, d.shield_id, IFNULL(p.pro_name, d.detail_name) shield_name, d.shield_desc, d.detail_name, d.func, d.pro_level level, d.amount, d.count_unit, d.cycle, d.cycle_unit, d.is_on_demand FROM shield_equip_rule r JOIN shield_equip_rule_detail d ON d.rule_id = r.id LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.work_id = #{workId} ORDER BY d.id")
    List<ShieldWorkRelation> getShieldInfosByWorkId(Map<String, Object> params);

    /**
     * Uses only cid and workId from the entity; the most recently updated rule comes first.
     */
    @Select("SELECT r.*, w.work_name FROM shield_equip_rule r LEFT JOIN work_role_info w ON w.id = r.work_id WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.work_id = #{workId} ORDER BY r.update_date DESC, r.id DESC")
    List<ShieldEquipRule> getDetailsByWorkId(ShieldEquipRule shieldEquipRule);

    /**
     * Walks from the rule to harmfactor_work for the same post and company, then to its current,
     * non-historical sources, then to the factor. GROUP BY merges a factor reached through several
     * sources, so noise listed under two sources yields one row.
     */
    @Select("SELECT r.id rule_id, s.harm_id, r.cid, f.name_ch harm_name, f.type, f.paramcode param_code FROM shield_equip_rule r JOIN harmfactor_work hw ON hw.work_id = r.work_id AND hw.cid = r.cid AND hw.is_valid = 1 JOIN harmfactor_work_source s ON s.work_harmfactor_id = hw.id AND s.is_valid = 1 AND IFNULL(s.is_his, 0) = 0 JOIN occupational_risk_factors f ON f.id = s.harm_id WHERE r.id = #{id} GROUP BY r.id, s.harm_id, r.cid, f.name_ch, f.type, f.paramcode ORDER BY s.harm_id")
    List<HarmfactorWorkInfo> getHarmfactorListByRule(Long id);

    /**
     * 防护用品规则管理-列表明细
     * @param shieldEquipRule 查询条件
     * @return 防护用品规则详情
     */
    @Select("<script>SELECT r.id rule_id, r.work_id, w.work_name, p.pro_class shield_type_name, d.detail_name, d.func, d.amount, d.count_unit, d.cycle, d.cycle_unit, d.is_on_demand, d.pro_level FROM shield_equip_rule r JOIN shield_equip_rule_detail d ON d.rule_id = r.id LEFT JOIN work_role_info w ON w.id = r.work_id LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE r.is_valid = 1<if test='cid != null'> AND r.cid = #{cid}</if><if test='workId != null'> AND r.work_id = #{workId}</if> ORDER BY r.work_id, d.id</script>")
    List<ShieldEquipRuleInfo> listDetailInfos(ShieldEquipRule shieldEquipRule);


    /**
     * Returns the distinct work ids as one comma-separated string, or null when none match; MySQL
     * cuts GROUP_CONCAT output at group_concat_max_len.
     */
    @Select("<script>SELECT GROUP_CONCAT(DISTINCT work_id) FROM shield_equip_rule WHERE is_valid = 1 AND cid = #{cid}<if test='excludeWorkId != null'> AND work_id &lt;&gt; #{excludeWorkId}</if></script>")
    String getExistWorkIds(@Param("cid") Long cid,@Param("excludeWorkId") Long excludeWorkId);

    /**
     * Not limited to one company; workIds must be non-empty.
     */
    @Select("<script>SELECT id FROM shield_equip_rule WHERE is_valid = 1 AND work_id IN <foreach collection='workIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY id</script>")
    List<Long> getIdsByWorkIds(@Param("workIds") List<Long> workIds);

    /**
     * The LEFT JOINs keep rules that have no details or dangers. Joining both to the rule
     * multiplies rows: 3 details and 2 dangers give 6 rows for one rule.
     */
    @Select("SELECT r.id, r.cid, r.work_id, d.id detail_id, d.shield_desc, d.shield_id, d.is_on_demand is_ondemand, d.cycle, d.count_unit amount_unit, d.cycle_unit, d.amount, d.detail_name, d.func, g.danger_id, g.id rule_danger_id FROM shield_equip_rule r LEFT JOIN shield_equip_rule_detail d ON d.rule_id = r.id LEFT JOIN shield_equip_rule_danger g ON g.rule_id = r.id WHERE r.is_valid = 1 AND r.cid = #{cid} ORDER BY r.id, d.id")
    List<ShieldEquipRuleImportInfo> listExistInfos(Long cid);    //用于查询之前是否导入过防护用品规则

}
