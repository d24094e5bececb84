package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvDataStatModel;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the exposure-evaluation data rows of the maker's harmful-factor check program ("RiskExposeEvaluateData", see RiskExposeEvaluateServiceImpl). */
@DubboService
public class RiskExposeEvaluateDataServiceImpl implements IRiskExposeEvaluateDataService {
    static final String K = "RiskExposeEvaluateData";
    private final Store store;

    public RiskExposeEvaluateDataServiceImpl(Store store) {
        this.store = store;
    }

    private Stream<JSONObject> rows(Object evId) {
        return store.all(K).filter(d -> evId != null && eq(evId, d.get("riskExposeEvaluateId"))).sorted(byDate("createDate"));
    }

    /** Per check plan, the rows of its evaluations (the plan's riskExposeEvaluateId or those naming the plan); onlyOverLimit: checkTouchLevel 1. */
    @Override
    public Map<Long, List<RiskExposeEvaluateData>> getEvaluateDataListByCheckIdList(List<Long> checkIds, Boolean onlyOverLimit) {
        Map<Long, List<RiskExposeEvaluateData>> m = new LinkedHashMap<>();
        for (Long checkId : checkIds == null ? List.<Long>of() : checkIds) {
            JSONObject plan = store.rec("CheckPlan", checkId);
            Set<Object> evs = store.all("RiskExposeEvaluate").filter(e -> eq(checkId, e.get("checkPlanId"))).map(e -> e.get("id")).collect(Collectors.toSet());
            if (plan != null && plan.get("riskExposeEvaluateId") != null) evs.add(plan.get("riskExposeEvaluateId"));
            List<RiskExposeEvaluateData> l = list(store.all(K).filter(d -> sin(evs, d.get("riskExposeEvaluateId"))
                    && (!Boolean.TRUE.equals(onlyOverLimit) || eq(1, d.get("checkTouchLevel")))), RiskExposeEvaluateData.class);
            if (!l.isEmpty()) m.put(checkId, l);
        }
        return m;
    }

    /** One row per workshop and factor. */
    @Override
    public List<RiskExposeEvaluateData> getRiskDataByShopAndNameGroup(Long riskExposeEvaluateId) {
        return group(riskExposeEvaluateId, "factorName");
    }

    /** One row per workshop and sampling point, with the point's factor names joined by ",". */
    @Override
    public List<RiskExposeEvaluateData> getRiskDataByShopAndPointGroup(Long riskExposeEvaluateId) {
        return group(riskExposeEvaluateId, "checkPoint");
    }

    private List<RiskExposeEvaluateData> group(Long evId, String key) {
        return rows(evId).collect(Collectors.groupingBy(d -> d.getString("workshop") + "\u0000" + d.getString(key), LinkedHashMap::new, Collectors.toList()))
                .values().stream().map(g -> {
                    RiskExposeEvaluateData d = g.get(0).to(RiskExposeEvaluateData.class);
                    d.setFactorName(g.stream().map(r -> r.getString("factorName")).filter(Objects::nonNull).distinct().collect(Collectors.joining(",")));
                    d.setWorkNum(g.stream().map(r -> r.getInteger("workNum")).filter(Objects::nonNull).max(Integer::compare).orElse(null));
                    return d;
                }).collect(Collectors.toList());
    }

    /** One entry per factor of the evaluation. */
    @Override
    public List<EvDataStatModel> queryEvDataStat(Long riskExposeEvaluateId) {
        return rows(riskExposeEvaluateId).map(d -> d.getString("factorId")).distinct().map(f -> new EvDataStatModel()).collect(Collectors.toList());
    }

    @Override
    public void saveBatch(List<RiskExposeEvaluateData> list) {
        list.forEach(d -> store.put(K, d));
    }
}
