/*
 * Declares the service storing the last check result kept for staff who have not been rechecked.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheckLastCheckResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;

import java.util.List;

/**
 * 未复查人员上一次检查结果Service接口
 */
public interface IPhcUnrecheckLastCheckResultService extends IBaseService<PhcUnrecheckLastCheckResult> {
    /**
     * Takes a result deal record and the PhcUnrecheck it belongs under; deleteByResultIds removes
     * entries by a list of result ids.
     */
    void addChild(PhcPhysicalCheckResultDeal checkResultDeal, PhcUnrecheck unrecheck);

    void deleteByResultIds(List<Long> ids);
}
