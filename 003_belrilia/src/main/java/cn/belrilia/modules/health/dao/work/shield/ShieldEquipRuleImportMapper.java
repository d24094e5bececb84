/*
 * Bulk-inserts shield_equip_rule rows for an import in one statement.
 */
package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;

/**
 * <p>
 * 防护用品规则Mapper 接口
 * 
 */
public interface ShieldEquipRuleImportMapper extends HSEMapper<ShieldEquipRule> {

    /**
     * create_date is not listed, so it takes the table's default; a null update_date becomes NOW()
     * and a null isValid becomes 1. Ids come from the caller, and rules must be non-empty.
     */
    @Insert("<script>INSERT INTO shield_equip_rule (id, cid, work_id, from_type, is_sharing_system, harm_names, detail_type, create_by, update_by, update_date, is_valid) VALUES <foreach collection='rules' item='r' separator=','>(#{r.id}, #{r.cid}, #{r.workId}, #{r.fromType}, #{r.isSharingSystem}, #{r.harmNames}, #{r.detailType}, #{r.createBy}, #{r.updateBy}, IFNULL(#{r.updateDate}, NOW()), IFNULL(#{r.isValid}, 1))</foreach></script>")
    void addRuleBatch(@Param("rules") List<ShieldEquipRule> rules);

}
