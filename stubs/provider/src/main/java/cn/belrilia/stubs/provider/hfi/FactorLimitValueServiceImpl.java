/*
 * Reads in-memory "FactorLimit" records in two ways. Dust factors are grouped by factorId in key
 * order, each with its total and respirable limits. For the listed factors, it builds a map from
 * attribute names to values.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;
import cn.belrilia.services.hfi.api.service.IFactorLimitValueService;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the factor limits of the maker's harmful-factor check program: "FactorLimit" records (factorId, name, attrName, attrValue). */
@DubboService
public class FactorLimitValueServiceImpl implements IFactorLimitValueService {
    private final Store store;

    public FactorLimitValueServiceImpl(Store store) {
        this.store = store;
    }

    /** The dust factors: those with a twa_total or twa_respirabel limit. */
    @Override
    public List<FactorLimitValue> queryFCLimitValues() {
        Map<String, List<JSONObject>> byFactor = store.all("FactorLimit").filter(r -> in(List.of("twa_total", "twa_respirabel"), r.get("attrName")))
                .collect(Collectors.groupingBy(r -> r.getString("factorId"), TreeMap::new, Collectors.toList()));
        return byFactor.values().stream().map(g -> {
            FactorLimitValue v = new FactorLimitValue();
            v.setHazardId(g.get(0).getLong("factorId"));
            v.setName(g.get(0).getString("name"));
            g.forEach(r -> {
                if ("twa_total".equals(r.getString("attrName"))) v.setTwaTotal(r.getDouble("attrValue"));
                else v.setTwaRespirabel(r.getDouble("attrValue"));
            });
            return v;
        }).collect(Collectors.toList());
    }

    @Override
    public Map<String, Map<String, String>> queryLimitValues(List<String> factorIds) {
        Map<String, Map<String, String>> m = new HashMap<>();
        store.all("FactorLimit").filter(r -> sin(factorIds, r.get("factorId")))
                .forEach(r -> m.computeIfAbsent(r.getString("factorId"), k -> new HashMap<>()).put(r.getString("attrName"), r.getString("attrValue")));
        return m;
    }
}
