/*
 * Contract for risk reports: saving one and returning the saved report, fetching one by ID
 * together with a map of extra data, and operations on online risk.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.entity.BxRiskReport;

import java.util.Map;

public interface IBxRiskReportService {
    BxRiskReport saveOne(BxRiskReport bxRiskReport);

    BxRiskReport getBxRiskReportInfo(Long bxRiskReportId, Map<String, Object> riskReportMap);

    void updateCheckRiskState(Integer state);

    void generateOnlineRisk();

    void delOnlineRisk();

    void delOnlineRisk2();

    void riskData(String startT, String endT);
}
