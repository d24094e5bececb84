/*
 * Reads the valid threshold parameters. The threshold value service uses them to supply defaults
 * and to decide which parameter keys a user's map contains.
 */
package cn.belrilia.modules.health.supervise.service.setting.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.setting.ThresholdParamMapper;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdParam;
import cn.belrilia.modules.health.supervise.service.setting.IThresholdParamService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class ThresholdParamServiceImp extends BaseServiceImpl<ThresholdParamMapper, ThresholdParam> implements IThresholdParamService {

    @Override
    public List<ThresholdParam> getAll() {
        Example example = new  Example(ThresholdParam.class);
        // Ordering by id keeps the parameter order stable between calls. There is no paging, so
        // every valid row is returned.
        example.setOrderByClause("id");
        example.createCriteria().andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }
}
