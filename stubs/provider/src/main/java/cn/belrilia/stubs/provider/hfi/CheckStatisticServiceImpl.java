/*
 * Counts distinct evaluation, workshop and point triples among the over-limit rows of the listed
 * evaluations that belong to the company.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.service.ICheckStatisticService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the check statistics of the maker's harmful-factor check program. */
@DubboService
public class CheckStatisticServiceImpl implements ICheckStatisticService {
    private final Store store;

    public CheckStatisticServiceImpl(Store store) {
        this.store = store;
    }

    /** The over-limit points (checkTouchLevel 1) in the company's given exposure evaluations. */
    @Override
    public Integer countOverPoint(Long cid, Object null1, List<Long> evaluateIds) {
        return (int) store.all("RiskExposeEvaluateData").filter(d -> sin(evaluateIds, d.get("riskExposeEvaluateId")) && eq(1, d.get("checkTouchLevel"))
                && store.rec("RiskExposeEvaluate", d.get("riskExposeEvaluateId")) != null
                && eq(cid, store.rec("RiskExposeEvaluate", d.get("riskExposeEvaluateId")).get("cid")))
                .map(d -> d.get("riskExposeEvaluateId") + "/" + d.get("workshop") + "/" + d.get("checkPoint")).distinct().count();
    }
}
