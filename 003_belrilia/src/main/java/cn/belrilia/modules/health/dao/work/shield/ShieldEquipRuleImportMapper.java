package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 防护用品规则Mapper 接口
 * 
 */
public interface ShieldEquipRuleImportMapper extends HSEMapper<ShieldEquipRule> {

    void addRuleBatch(@Param("rules") List<ShieldEquipRule> rules);

}
