package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDanger;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 防护用品与工作危害类型对应信息表（防护用品规则危害表） Mapper 接口
 * 
 */
public interface ShieldEquipRuleDangerMapper extends HSEMapper<ShieldEquipRuleDanger> {

    /**
     * Returns the danger rows for one rule id.
     */
    List<ShieldEquipRuleDanger> getListByRuleId(Long ruleId);

    void addRuleDangerBatch(@Param("dangers") List<ShieldEquipRuleDanger> dangers);
}
