/*
 * Keeps the links between a work-unexchange record and the earlier check result behind it.
 * addChild turns the result's deal info and a saved parent into one link row and inserts it under
 * a new id, and deleteByResultIds drops all links pointing at the given results. The flow matches
 * the unrecheck link service, with the parent id stored in unexchangeId.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcWorkUnexchangeLastCheckResultMapper;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchangeLastCheckResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.service.work.check.IPhcWorkUnexchangeLastCheckResultService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcWorkUnexchangeLastCheckResultServiceImpl extends BaseServiceImpl<PhcWorkUnexchangeLastCheckResultMapper,PhcWorkUnexchangeLastCheckResult> implements IPhcWorkUnexchangeLastCheckResultService {

    @Override
    @Transactional(readOnly = false)
    public void addChild(PhcPhysicalCheckResultDeal resultDealInfo, PhcWorkUnexchange parent) {
        // The parent must already have an id and the deal info a result id; otherwise nothing is
        // inserted and no error is raised.
        if(parent == null || parent.getId() == null || resultDealInfo == null || resultDealInfo.getResultId() == null)
            return;

        PhcWorkUnexchangeLastCheckResult child = this.getChild(resultDealInfo,parent);
        child.setId(idworker.nextId());
        dao.insert(child);
    }


    private PhcWorkUnexchangeLastCheckResult getChild(PhcPhysicalCheckResultDeal resultDealInfo, PhcWorkUnexchange parent) {
        PhcWorkUnexchangeLastCheckResult data = new PhcWorkUnexchangeLastCheckResult();

        data.setUnexchangeId(parent.getId());
        data.setLastCheckResultId(resultDealInfo.getResultId());

        data.setCid(parent.getCid());
        // Creator, updater and validity follow the parent, while create and update dates are both
        // set to now, independent of the parent's dates.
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
        Example example = new Example(PhcWorkUnexchangeLastCheckResult.class);
        Example.Criteria criteria = example.createCriteria();
        // Links are matched only on lastCheckResultId, so one result id removes its links to every
        // work-unexchange record.
        criteria.andIn("lastCheckResultId", resultIds);
        dao.deleteByExample(example);
    }
}
