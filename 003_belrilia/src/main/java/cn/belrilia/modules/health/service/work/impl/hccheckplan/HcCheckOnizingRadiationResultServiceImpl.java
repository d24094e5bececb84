/*
 * Read-only service over HcCheckOnizingRadiationResult rows, exposed through Dubbo. Its one query
 * method builds a tk.mybatis Example and hands it to the inherited dao.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckOnizingRadiationResultMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckOnizingRadiationResultService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckOnizingRadiationResultServiceImpl extends BaseServiceImpl<HcCheckOnizingRadiationResultMapper, HcCheckOnizingRadiationResult> implements IHcCheckOnizingRadiationResultService {

    /**
     * Returns the rows whose rowFlag equals the argument and whose isValid is true. Both
     * conditions sit in one criteria and are ANDed, so invalid rows that share the flag are left
     * out. No orderBy is set, so rows come back in whatever order the database returns them.
     */
    @Override
    public List<HcCheckOnizingRadiationResult> getHcCheckOnizingRadiationResultListByRowFlag(String rowFlag){
        Example example = new Example(HcCheckOnizingRadiationResult.class);
        example.createCriteria().andEqualTo("isValid",true).andEqualTo("rowFlag",rowFlag);
        return dao.selectByExample(example);
    }
}
