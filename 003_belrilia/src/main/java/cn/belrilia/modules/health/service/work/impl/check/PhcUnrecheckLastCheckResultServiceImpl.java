/*
 * Stores and removes the links between an unrecheck record and the earlier check result that led
 * to it. addChild builds one link row from the result's deal info and the already saved parent,
 * then inserts it with a fresh id. deleteByResultIds removes links by the result they point at.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcUnrecheckLastCheckResultMapper;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheckLastCheckResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckLastCheckResultService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcUnrecheckLastCheckResultServiceImpl extends BaseServiceImpl<PhcUnrecheckLastCheckResultMapper,PhcUnrecheckLastCheckResult> implements IPhcUnrecheckLastCheckResultService {

    @Override
    @Transactional(readOnly = false)
    public void addChild(PhcPhysicalCheckResultDeal resultDealInfo, PhcUnrecheck parent) {
        // Both ids are required because they are the two keys of the link; missing either one
        // skips the insert without an error.
        if(parent == null || parent.getId() == null || resultDealInfo == null || resultDealInfo.getResultId() == null)
            return;

        PhcUnrecheckLastCheckResult child = this.getChild(resultDealInfo,parent);
        child.setId(idworker.nextId());
        dao.insert(child);
    }


    private PhcUnrecheckLastCheckResult getChild(PhcPhysicalCheckResultDeal resultDealInfo, PhcUnrecheck parent) {
        PhcUnrecheckLastCheckResult data = new PhcUnrecheckLastCheckResult();

        data.setLastCheckResultId(resultDealInfo.getResultId());
        data.setUnrecheckId(parent.getId());

        data.setCid(parent.getCid());
        // Creator, updater and validity are copied from the parent, but both dates are the current
        // time rather than the parent's dates.
        data.setCreateBy(parent.getUpdateBy());
        data.setCreateDate(new Date());
        data.setIsValid(parent.getIsValid());
        data.setUpdateBy(parent.getUpdateBy());
        data.setUpdateDate(new Date());

        return data;
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByResultIds(List<Long> resultIds) {
        Example example = new Example(PhcUnrecheckLastCheckResult.class);
        Example.Criteria criteria = example.createCriteria();
        // Every link whose lastCheckResultId is in the list is deleted, whichever unrecheck record
        // it belongs to.
        criteria.andIn("lastCheckResultId", resultIds);
        dao.deleteByExample(example);
    }
}
