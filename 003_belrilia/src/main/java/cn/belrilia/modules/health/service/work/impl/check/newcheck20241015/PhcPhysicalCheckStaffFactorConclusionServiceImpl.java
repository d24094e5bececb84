/*
 * Inserts factor conclusion records for check staff by handing the whole list to the mapper's
 * insertList2 in one call, inside the class's transaction.
 */
package cn.belrilia.modules.health.service.work.impl.check.newcheck20241015;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.newcheck20241015.PhcPhysicalCheckStaffFactorConclusionMapper;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffFactorConclusion;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffFactorConclusionService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 体检企业-人员-接害因素-结论 服务实现类
 * </p>
 */
@DubboService
@Transactional
public class PhcPhysicalCheckStaffFactorConclusionServiceImpl
        extends BaseServiceImpl<PhcPhysicalCheckStaffFactorConclusionMapper, PhcPhysicalCheckStaffFactorConclusion>
         implements IPhcPhysicalCheckStaffFactorConclusionService {
    @Override
    public int batchInsert(List<PhcPhysicalCheckStaffFactorConclusion> factorConclusionList) {
        // A null or empty list returns 0 without a mapper call.
        if (CollectionUtils.isEmpty(factorConclusionList)) {
            return 0;
        }
        // Returns the mapper's count; without chunking, one call carries the entire list.
        return this.dao.insertList2(factorConclusionList);
    }
}
