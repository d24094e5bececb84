package cn.belrilia.stubs.provider.bx;

import cn.belrilia.modules.health.bx.entity.BxRiskReport;
import cn.belrilia.modules.health.bx.service.IBxRiskReportService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the online-monitoring risk reports of the maker's insurance data program: "BxRiskReport" records,
 * the BxRiskReport fields. The members that no program calls throw.
 */
@DubboService
public class BxRiskReportServiceImpl implements IBxRiskReportService {
    private final Store store;

    public BxRiskReportServiceImpl(Store store) {
        this.store = store;
    }

    /** Saves a new report and returns it with its id. */
    @Override
    public BxRiskReport saveOne(BxRiskReport report) {
        report.setIsValid(true).setCreateDate(new Date()).setUpdateDate(report.getCreateDate());
        return report.setId(store.put("BxRiskReport", report).getLong("id"));
    }

    @Override
    public BxRiskReport getBxRiskReportInfo(Long bxRiskReportId, Map<String, Object> riskReportMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateCheckRiskState(Integer state) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void generateOnlineRisk() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void delOnlineRisk() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void delOnlineRisk2() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void riskData(String startT, String endT) {
        throw new UnsupportedOperationException();
    }
}
