/*
 * Returns one model per distinct factor among the evaluation's rows, and sets no fields on any of
 * them.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateDataService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the micro-company evaluation data of the maker's harmful-factor check program ("MicroCompanyRiskExposeEvaluateData" rows). */
@DubboService
public class MicroCompanyRiskExposeEvaluateDataServiceImpl implements IMicroCompanyRiskExposeEvaluateDataService {
    private final Store store;

    public MicroCompanyRiskExposeEvaluateDataServiceImpl(Store store) {
        this.store = store;
    }

    /** One entry per factor of the evaluation. */
    @Override
    public List<MicroCompanyEvDataStatModel> queryEvDataStat(Long riskExposeEvaluateId) {
        return store.all("MicroCompanyRiskExposeEvaluateData").filter(d -> riskExposeEvaluateId != null && eq(riskExposeEvaluateId, d.get("riskExposeEvaluateId")))
                .map(d -> d.getString("factorId")).distinct().map(f -> new MicroCompanyEvDataStatModel()).collect(Collectors.toList());
    }
}
