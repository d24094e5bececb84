package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionAccept;

/**
 * <p>
 * 风险整改验收表 服务类
 * </p>
 *
 */
public interface IRiskResolutionAcceptService extends IBaseService<RiskResolutionAccept> {

}
