/*
 * Looks up valid HcCheckOnizingRadiationResult records that share one rowFlag value, exposed as a
 * Dubbo service inside the class-wide read-only transaction.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckOnizingRadiationResultMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckOnizingRadiationResultService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业健康检测 Service实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckOnizingRadiationResultServiceImpl extends BaseServiceImpl<HcCheckOnizingRadiationResultMapper, HcCheckOnizingRadiationResult> implements IHcCheckOnizingRadiationResultService {
    @Override
    public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag) {
        // The criteria name entity properties, which tk.mybatis maps to columns, so renaming
        // isValid or rowFlag in the entity breaks this query. Both conditions are ANDed: a row
        // must have isValid true and the given rowFlag, and no ordering is imposed.
        Example example = new Example(HcCheckOnizingRadiationResult.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("rowFlag", rowFlag);
        return this.dao.selectByExample(example);
    }
}
