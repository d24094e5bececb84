package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 防护用品规则详细信息表 Mapper 接口
 * 
 */
public interface ShieldEquipRuleDetailMapper extends HSEMapper<ShieldEquipRuleDetail> {

    List<ShieldEquipRuleDetail> getDetailList(ShieldEquipRuleDetail shieldEquipRuleDetail);

    List<ShieldEquipRuleDetail> getByWorkId(Long workId);

    /**
     * The ids are passed as Strings, unlike the Long ids used elsewhere in this mapper.
     */
    List<ShieldEquipRuleDetail> getHaveNotProtects(@Param("ids") List<String> ids,@Param("ruleId") Long ruleId);

    List<ShieldEquipRuleDetail> getListByRule(ShieldEquipRule shieldEquipRule);

    List<ShieldEquipRuleDetail> getDetailTable(ShieldEquipRuleDetail shieldEquipRuleDetail);

    /**
     * Filters by one company and by several rule ids at once.
     */
    List<ShieldEquipRuleDetail> getDetailTableV2_9(@Param("cid")Long cid,@Param("ruleIds") List<Long> ruleIds);

    void addRuleDetailBatch(@Param("details") List<ShieldEquipRuleDetail> details);
}
