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
    List<ShieldEquipRule> listDetails(ShieldEquipRule shieldEquipRule);

    ShieldEquipRule getDetailById(Long id);

    /**
     * The map keys are untyped and must match the names the SQL mapping reads, or those conditions
     * are lost.
     */
    List<ShieldWorkRelation> getShieldInfosByWorkId(Map<String, Object> params);

    List<ShieldEquipRule> getDetailsByWorkId(ShieldEquipRule shieldEquipRule);

    List<HarmfactorWorkInfo> getHarmfactorListByRule(Long id);

    /**
     * 防护用品规则管理-列表明细
     * @param shieldEquipRule 查询条件
     * @return 防护用品规则详情
     */
    List<ShieldEquipRuleInfo> listDetailInfos(ShieldEquipRule shieldEquipRule);


    /**
     * The work ids come back as one String, not a list, and exclude the given excludeWorkId.
     */
    String getExistWorkIds(@Param("cid") Long cid,@Param("excludeWorkId") Long excludeWorkId);

    /**
     * Maps a list of work ids to rule ids. The SQL mapping refers to the list as "workIds".
     */
    List<Long> getIdsByWorkIds(@Param("workIds") List<Long> workIds);

    List<ShieldEquipRuleImportInfo> listExistInfos(Long cid);    //用于查询之前是否导入过防护用品规则

}
