/*
 * Service contract for RiskWarningHome entities. staticHomeData takes no input and returns
 * nothing, while homeData builds a HomeRiskWarnVo from a RiskWarnParam.
 */
package cn.belrilia.modules.health.supervise.service.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.RiskWarningHome;
import cn.belrilia.modules.health.param.RiskWarnParam;
import cn.belrilia.modules.health.vo.riskResolve.HomeRiskWarnVo;

/**
 * <p>
 * 风险预警首页数据 服务类
 * </p>
 *
 */
public interface IRiskWarningHomeService extends IBaseService<RiskWarningHome> {
    void staticHomeData();
    HomeRiskWarnVo homeData(RiskWarnParam riskWarnParam);
}
