/*
 * Indexes every injected PreSmartDocBusinessDataService bean by the risk type it reports, once at
 * construction, and then serves the beans by type or all together. Collectors.toMap rejects
 * duplicate keys, so two beans that report the same risk type make construction throw
 * IllegalStateException.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PreSmartDocBusinessGeneratorFactory {
    private final Map<RiskTypeEnum, PreSmartDocBusinessDataService> generatorMap;

    @Autowired
    public PreSmartDocBusinessGeneratorFactory(List<PreSmartDocBusinessDataService> generators) {
        this.generatorMap = generators.stream()
                .collect(Collectors.toMap(PreSmartDocBusinessDataService::getRiskType, generator -> generator));
    }

    /**
     * A type with no registered bean, including null, throws IllegalArgumentException rather than
     * returning null.
     */
    public PreSmartDocBusinessDataService getGenerator(RiskTypeEnum type) {
        PreSmartDocBusinessDataService generator = generatorMap.get(type);
        if (generator == null) {
            throw new IllegalArgumentException("未找到对应的数据生成器: " + type);
        }
        return generator;
    }

    public List<PreSmartDocBusinessDataService> getAllGenerators() {
        return new ArrayList<>(generatorMap.values());
    }

    /**
     * Returns the map's own key view rather than a copy, unlike getAllGenerators, which copies the
     * values into a new list.
     */
    public Set<RiskTypeEnum> getRiskTypes() {
        return generatorMap.keySet();
    }
}
