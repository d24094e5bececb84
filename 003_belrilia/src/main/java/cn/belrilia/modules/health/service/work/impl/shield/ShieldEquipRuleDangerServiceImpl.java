/*
 * Maintains the hazard rows attached to an equipment rule, with writes in their own transactions.
 * updateByRule replaces a rule's rows: it deletes them through deleteInfo, then inserts each given
 * hazard with a fresh id. setParentInfos stamps each row with the rule's id, cid and update audit
 * fields. The other methods delete, query or batch-write rows by rule id.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldEquipRuleDangerMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDanger;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDangerService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 使用规则危害因素服务实现类
 */
@Service
@Transactional(readOnly = true)
public class ShieldEquipRuleDangerServiceImpl extends BaseServiceImpl<ShieldEquipRuleDangerMapper,ShieldEquipRuleDanger>
        implements IShieldEquipRuleDangerService{

    @Override
    @Transactional(readOnly = false)
    public void updateByRule(ShieldEquipRule rule) {
        if (rule == null) {
            return;
        }

        // Deleting before inserting makes the call a full replacement. Rows dropped from the
        // rule's list are removed rather than left over.
        deleteInfo(rule.getId(), null);

        List<ShieldEquipRuleDanger> dangers = rule.getDangers();
        // A rule without an id returns here, and deleteInfo already ignored it. A null danger list
        // clears the rule's rows.
        if (rule.getId() == null || dangers == null){
            return;
        }
        for (ShieldEquipRuleDanger danger : dangers) {
            if (danger.getDangerId() == null) {
                continue;
            }
            setParentInfos(rule, danger);
            // Each inserted row gets a new id from idworker, so resubmitted rows never reuse old
            // keys.
            danger.setId(idworker.nextId());
            dao.insert(danger);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteInfo(Long ruleId, Long dangerId) {
        if (ruleId == null){
            return;
        }
        Example example = new Example(ShieldEquipRuleDanger.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("ruleId", ruleId);
        // Without a dangerId, every row of the rule is deleted.
        if (dangerId != null) {
            c.andEqualTo("dangerId", dangerId);
        }
        dao.deleteByExample(example);
    }

    private void setParentInfos(ShieldEquipRule rule, ShieldEquipRuleDanger detail){
        detail.setRuleId(rule.getId());
        detail.setCid(rule.getCid());
        // New rows take the rule's update user and date for both the create and update fields.
        detail.setCreateBy(rule.getUpdateBy());
        detail.setCreateDate(rule.getUpdateDate());
        detail.setUpdateBy(rule.getUpdateBy());
        detail.setUpdateDate(rule.getUpdateDate());
    }

    @Override
    public List<ShieldEquipRuleDanger> getListByRuleId(Long ruleId){
        if (ruleId == null) {
            return null;
        }
        return dao.getListByRuleId(ruleId);
    }

    /**
     * 将旧的使用规则下的危害因素条目全部删除
     */
    @Transactional(readOnly = false)
    public void clearOldDanger(List<Long> ruleIds) {
        if (ruleIds == null || ruleIds.isEmpty()){
            return;
        }
        Example example = new Example(ShieldEquipRuleDanger.class);
        Example.Criteria c = example.createCriteria();
        // One IN query removes the rows of all listed rules. An empty list returns early, before
        // any query is built.
        c.andIn("ruleId", ruleIds);

        dao.deleteByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void addRuleDangerBatch(List<ShieldEquipRuleDanger> dangers) {
        dao.addRuleDangerBatch(dangers);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateRuleDangerBatch(List<ShieldEquipRuleDanger> needAddRuleDangers) {
        // Runs one selective update per row by primary key. Null fields on a row leave its stored
        // values unchanged.
        needAddRuleDangers.forEach(danger -> dao.updateByPrimaryKeySelective(danger));
    }

}
