package cn.belrilia.modules.health.vo.riskResolve;

import java.io.Serializable;

import lombok.Data;

/**
 * 风险预警VO
 */
@Data
public class HomeRiskWarnVo implements Serializable {

    /**
     * 首次提醒
     */
    private RiskWarnItem firstPush;

    /**
     * 黄色预警
     */
    private RiskWarnItem yellowAlert;

    /**
     * 红色预警
     */
    private RiskWarnItem redAlert;

    /**
     * 行政处罚
     */
    private RiskWarnItem exLaw;
}
