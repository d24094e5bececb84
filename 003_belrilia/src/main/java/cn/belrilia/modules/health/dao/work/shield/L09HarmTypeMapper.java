package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 防护类型与岗位危害表mapper
 * <p>
 * 
 */
public interface L09HarmTypeMapper extends HSEMapper<L09HarmType> {

    /**
     * 根据工作危害类型id集合获取防护用品
     * @param dangerIds
     * @return
     */
    @Select("<script>SELECT CAST(p.id AS CHAR) detail_id, p.ppe_id shield_id, p.pro_name shield_name, p.remake shield_desc, h.id harm_id, h.harm_type nameCH, p.pro_name detail_name, p.`function` func, p.pro_level level FROM l09_harm_type h JOIN protect_list p ON IFNULL(p.is_valid, 1) = 1 AND p.cid IS NULL AND p.`function` LIKE CONCAT('%', h.harm_type, '%') WHERE h.id IN <foreach collection='dangerIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY h.id, p.id</script>")
    List<ShieldWorkRelation> getProtectsByDangerIds(@Param("dangerIds") List<Long> dangerIds);
}
