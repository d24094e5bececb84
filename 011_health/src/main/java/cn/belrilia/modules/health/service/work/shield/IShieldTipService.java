/*
 * Declares two lookups: shield tips for one organisation, and summary data for a company id
 * filtered by a keyword.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.vo.shield.ShieldTipVO;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;

/**
 * 劳动防护用品台帐提示
 */
public interface IShieldTipService {

    /**
     * 劳动防护用品提示
     * @return
     */
    public ShieldTipVO getShieldTips(Long orgId);

    public BaseSummaryVO getSummaryData(Long companyId, String keyword);

}
