package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.StrUtil;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the dictionaries of the maker's data-exchange program: "WandaDictValue" records (dictCode,
 * value, valueLabel) and the risk-factor dictionary "WandaRiskFactor" (id, value: the code, valueLabel).
 */
@DubboService
public class WandaDictionaryServiceImpl implements IWandaDictionaryService {
    private final Store store;

    public WandaDictionaryServiceImpl(Store store) {
        this.store = store;
    }

    /** Value to label of one dictionary. */
    @Override
    public Map<String, String> getDictValueByCodeCache(Long code) {
        Map<String, String> m = new HashMap<>();
        store.all("WandaDictValue").filter(r -> code != null && eq(code, r.get("dictCode"))).forEach(r -> m.put(r.getString("value"), r.getString("valueLabel")));
        return m;
    }

    /** Code to entry of the risk factors; a new map each time, callers add to it. */
    @Override
    public Map<String, WandaDictValue> getAllWandRiskFactorByCache() {
        Map<String, WandaDictValue> m = new HashMap<>();
        store.all("WandaRiskFactor").forEach(r -> m.put(r.getString("value"), new WandaDictValue().setId(r.getLong("id")).setValueLabel(r.getString("valueLabel"))));
        return m;
    }

    /** The names of the factors of the codes (each may be a comma list), distinct, joined by ",". */
    @Override
    public String getContactHazardCodes(List<String> hazardCodes) {
        Map<String, WandaDictValue> all = getAllWandRiskFactorByCache();
        return (hazardCodes == null ? List.<String>of() : hazardCodes).stream().filter(Objects::nonNull)
                .flatMap(c -> StrUtil.split(c, ',', true, true).stream()).map(all::get).filter(Objects::nonNull)
                .map(WandaDictValue::getValueLabel).distinct().collect(Collectors.joining(","));
    }
}
