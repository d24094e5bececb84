/*
 * Declares the service storing the last check result kept for staff who have not yet changed
 * posts.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchangeLastCheckResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;

import java.util.List;

/**
 * 未调岗人员上一次检查信息Service接口
 */
public interface IPhcWorkUnexchangeLastCheckResultService extends IBaseService<PhcWorkUnexchangeLastCheckResult> {

    /**
     * Takes a result deal record and the PhcWorkUnexchange it belongs under; deleteByResultIds
     * removes entries by a list of result ids.
     */
    void addChild(PhcPhysicalCheckResultDeal checkResultDeal, PhcWorkUnexchange unexchange);

    void deleteByResultIds(List<Long> ids);
}
