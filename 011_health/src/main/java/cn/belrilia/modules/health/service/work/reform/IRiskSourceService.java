/*
 * Declares the RiskSource service: a date-driven task method and single or batch risk-source
 * creation.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;

import java.util.List;

public interface IRiskSourceService extends IBaseService<RiskSource> {
    /**
     * Takes the date as a String.
     */
    void riskSourceTask(String date);

    /** 生成风险来源 */
    void addRiskSource(Long cid, Byte status, String yellow2Red);
    /** 生成风险来源 */
    void addRiskSourceList(List<RiskSource> riskSourceList);
}
