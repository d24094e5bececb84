package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDanger;

import java.util.List;

/**
 * <p>
 * 防护用品配置Service接口
 * </p>
 */
public interface IShieldEquipRuleDangerService extends IBaseService<ShieldEquipRuleDanger> {

    /**
     * 根据防护用品配置主表id修改相对应的危害因素中间表数据
     *
     * @param shieldEquipRule
     */
    void updateByRule(ShieldEquipRule shieldEquipRule);

    /**
     * 根据防护用品配置主表id查询相应的危害因素数据
     *
     * @param id
     * @return
     */
    List<ShieldEquipRuleDanger> getListByRuleId(Long id);

    /**
     * 根据防护用品配置危害因素id删除危害因素中间表及与此危害因素相关的防护用品信息
     *
     * @param dangerId
     * @param companyId:公司id
     */
    void deleteInfo(Long dangerId, Long companyId);

    /**
     * 清除旧的危害因素关联
     *
     * @param dangerIds
     */
    void clearOldDanger(List<Long> dangerIds);

    /**
     * 批量插入数据
     */
    void addRuleDangerBatch(List<ShieldEquipRuleDanger> rows);

    /**
     * 批量修改数据
     */
    void updateRuleDangerBatch(List<ShieldEquipRuleDanger> rows);
}
