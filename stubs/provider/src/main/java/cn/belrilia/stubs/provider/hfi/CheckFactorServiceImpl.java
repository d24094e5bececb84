package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.model.ComFactorQueryModel;
import cn.belrilia.services.hfi.api.service.ICheckFactorService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the checked-factor query of the maker's harmful-factor check program: the factors each company's plans measured. */
@DubboService
public class CheckFactorServiceImpl implements ICheckFactorService {
    private final Store store;

    public CheckFactorServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public Map<Long, List<Long>> getComFactorIds(ComFactorQueryModel param) {
        Map<Long, List<Long>> m = new LinkedHashMap<>();
        store.all("CheckPlan").filter(p -> p.get("cid") != null && eq(param.getCheckType(), p.get("checkType")) && eq(param.getReportStatus(), p.get("reportStatus"))
                && between(t(p, "checkDateBegin"), param.getStartDate(), param.getEndDate())).forEach(p -> {
            List<Long> l = m.computeIfAbsent(p.getLong("cid"), c -> new ArrayList<>());
            store.factorIds(p.get("id")).stream().filter(f -> !l.contains(f)).forEach(l::add);
        });
        return m;
    }
}
