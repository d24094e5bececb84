/*
 * Keeps one valid third-party organization record per thirdOrgId and starts a remote check-plan
 * sync for a given id. Lookups filter on isValid true plus thirdOrgId and act on the first match.
 * Inserts, updates and deletes go through the inherited BaseServiceImpl helpers. The sync method
 * holds a per-id Redisson lock while it calls three remote check-plan operations in a fixed order.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckThirdOrgMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class HcCheckThirdOrgServiceImpl extends BaseServiceImpl<HcCheckThirdOrgMapper, HcCheckThirdOrg> implements IHcCheckThirdOrgService {


    @DubboReference
    ICheckPlanService checkPlanService;
    @Autowired
    private RedissonClient redissonClient;

    @Override
    @Transactional(readOnly = false, rollbackFor = {Exception.class})
    public void addOrUpdateById(HcCheckThirdOrg org) {
        Example example = new Example(HcCheckThirdOrg.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("thirdOrgId", org.getThirdOrgId());
        List<HcCheckThirdOrg> list = dao.selectByExample(example);
        // If no valid row exists for this thirdOrgId, the object is inserted. Otherwise the first
        // match's id is copied onto the incoming object, so update overwrites that row; for
        // example, thirdOrgId 7 with a valid row of id 42 sets org.id to 42 before update.
        if (list == null || list.size() == 0) {
            add(org);
        } else {
            org.setId(list.get(0).getId());
            update(org);
        }
    }

    @Override
    @Transactional(readOnly = false, rollbackFor = {Exception.class})
    public void deleteThisByOrgId(Long orgId) {
        Example example = new Example(HcCheckThirdOrg.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("thirdOrgId", orgId);
        List<HcCheckThirdOrg> list = dao.selectByExample(example);
        if (list != null && list.size() > 0) {
            // A fresh entity carrying only the matched id goes to delete, so only the first valid
            // match for orgId is affected.
            HcCheckThirdOrg org = new HcCheckThirdOrg();
            org.setId(list.get(0).getId());
            delete(org, 0L);
        }

    }

    @Override
    @Transactional(readOnly = false, rollbackFor = {Exception.class})
    public void deleteThisByOrgIds(List<Long> orgIds) {
        // Null or empty input returns early, so the mapper is never called with an empty id list.
        if (orgIds == null || orgIds.isEmpty()) {
            return;
        }
        dao.deleteThisByOrgIds(orgIds);
    }

    @Override
    @Transactional(readOnly = false, rollbackFor = {Exception.class})
    public void recoverByOrgId(Long orgId) {
        dao.recoverByOrgId(orgId);
    }

    @Override
    public HcCheckThirdOrg getThisByOrgId(Long orgId) {
        Example example = new Example(HcCheckThirdOrg.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("thirdOrgId", orgId);
        List<HcCheckThirdOrg> list = dao.selectByExample(example);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    @Transactional
    public Integer autoUpdateAndAddCheckPlanFromWandaCheck(Long id, Integer type) {
        if (null == id) return 0; // 判断id不能为null,为null返回方法执行失败
        // The key includes the id, so syncs for different ids run in parallel while a second call
        // for the same id is turned away.
        RLock lock = redissonClient.getLock("checkPlan:IHcCheckThirdOrgService:" + id);
        // tryLock with no arguments does not wait, so when the lock is already held the call goes
        // straight to the logging branch.
        if (lock.tryLock()) {
            try {
                // Each remote call takes a one-element list; add runs first, then update, and the
                // inspection call runs last.
                this.checkPlanService.autoAddCheckPlanFromWandaCheck(Collections.singletonList(id));
                this.checkPlanService.autoUpdateCheckPlanFromWandaCheck(Collections.singletonList(id));
                this.checkPlanService.inspectionAndReturnWanda(Collections.singletonList(id));
                return 1; // 成功执行方法回返1
            } finally {
                // Unlock sits in finally, so the lock is released even when a remote call throws;
                // the exception then propagates instead of a 0 being returned.
                lock.unlock();
            }
        } else {
            logger.error("未获得锁资源checkPlan:IHcCheckThirdOrgService: id:{}", id);
        }

        return 0; // 锁资源故此次执行失败,返回0;
    }


}
