package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护用品列表主表 Mapper 接口
 * <p>
 * 
 */
public interface ProtectListMapper extends HSEMapper<ProtectList> {
    /**
     * 选择已存在的防护用品
     * @param workId 岗位Id
     * @param cid 企业ID
     * @param harmNum
     * @return
     */
    @Select("SELECT CAST(d.id AS CHAR) detail_id, d.shield_id, IFNULL(p.pro_name, d.detail_name) shield_name, d.shield_desc, d.detail_name, d.func, d.pro_level level, d.amount, d.count_unit, d.cycle, d.cycle_unit, d.is_on_demand FROM shield_equip_rule r JOIN shield_equip_rule_detail d ON d.rule_id = r.id LEFT JOIN protect_list p ON p.id = (SELECT MIN(x.id) FROM protect_list x WHERE x.ppe_id = d.shield_id) WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.work_id = #{workId} ORDER BY d.id")
    List<ShieldWorkRelation> getShieldInfosByWorkId(@Param("workId")Long workId, @Param("cid")Long cid, @Param("harmNum")String harmNum);

    /**
     * 条件查询
     * @return
     */
    @Select("<script>SELECT * FROM protect_list WHERE IFNULL(is_valid, 1) = 1 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>)<if test='keyword != null and keyword != \"\"'> AND (pro_name LIKE CONCAT('%', #{keyword}, '%') OR `function` LIKE CONCAT('%', #{keyword}, '%'))</if><if test='type != null'> AND class_id = #{type}</if><if test='ppeIds != null and ppeIds.size > 0'> AND ppe_id IN <foreach collection='ppeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY class_id, id</script>")
    List<ProtectList> selectByQuery(ProtectQuery query);

    /**
     * 直接获取所有的呼吸用品
     * @param harmfactorWorkInfo
     * @return
     */
    @Select("<script>SELECT * FROM protect_list WHERE IFNULL(is_valid, 1) = 1 AND class_id = 7 AND (cid IS NULL<if test='cid != null'> OR cid = #{cid}</if>) ORDER BY id</script>")
    List<ProtectList> getBreathProtects(HarmfactorWorkInfo harmfactorWorkInfo);

    /**
     * 获取暂时没有计算出来其他工作完整用品佩戴周期的呼吸用品
     * @param otherTypeIds
     * @return
     */
    @Select("<script>SELECT p.* FROM protect_list p WHERE IFNULL(p.is_valid, 1) = 1 AND p.class_id = 7 AND p.cid IS NULL AND EXISTS (SELECT 1 FROM occupational_risk_factors f WHERE f.id IN <foreach collection='otherTypeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> AND p.`function` LIKE CONCAT('%', f.name_ch, '%')) ORDER BY p.id</script>")
    List<ProtectList> getOtherBreathProtects(@Param("otherTypeIds")List<Long> otherTypeIds);

    /**
     * 根据危害因素Ids或者本岗位双路/噪声用品推荐防护用品
     * @param harmIds 职业病危害因素id集合
     * @param dangerIds 工作危害类型Ids集合
     * @param ruleId 规则ID
     * @return
     */
    @Select("<script>SELECT DISTINCT p.* FROM protect_list p WHERE IFNULL(p.is_valid, 1) = 1 AND p.cid IS NULL AND (1 = 0<if test='harmIds != null and harmIds.size > 0'> OR EXISTS (SELECT 1 FROM occupational_risk_factors f WHERE f.id IN <foreach collection='harmIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> AND (p.`function` LIKE CONCAT('%', f.name_ch, '%') OR p.`function` LIKE CONCAT('%', REPLACE(f.type, '因素', ''), '%')))</if><if test='dangerIds != null and dangerIds.size > 0'> OR EXISTS (SELECT 1 FROM l09_harm_type h WHERE h.id IN <foreach collection='dangerIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> AND p.`function` LIKE CONCAT('%', h.harm_type, '%'))</if>) ORDER BY p.class_id, p.id</script>")
    List<ProtectList> getRecommendShieldInfos(@Param("harmIds")List<Long> harmIds,@Param("dangerIds") List<Long> dangerIds,@Param("ruleId")Long ruleId);

    /**
     * 根据岗位或者危害因素推荐的防护用品ID去查询推荐信息
     * @param protectList
     * @return 附带了险源关联的防护用品
     */
    ProtectList addProtectList(@Param("protectList") ProtectList protectList);

	/**
	 * 查询防护用品列表
	 * @return
	 */
	@Select("SELECT * FROM protect_list WHERE IFNULL(is_valid, 1) = 1 ORDER BY id")
	List<ProtectList> getAll();
}
