package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.reform.RiskResolutionAcceptMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionAccept;
import cn.belrilia.modules.health.service.work.reform.IRiskResolutionAcceptService;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @description: 风险整改方案
 */
@DubboService
public class RiskResolutionAcceptServiceImpl extends BaseServiceImpl<RiskResolutionAcceptMapper, RiskResolutionAccept> implements IRiskResolutionAcceptService {
}
