/*
 * Collects the injected PreSmartDocRiskDataService beans into a map keyed by the risk type each
 * one reports, and serves them by type or all together. A repeated risk type makes
 * Collectors.toMap throw at construction.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RiskDataGeneratorFactory {

    private final Map<RiskTypeEnum, PreSmartDocRiskDataService<? extends MicrocomPreSmartDocVo>> generatorMap;

    @Autowired
    public RiskDataGeneratorFactory(List<PreSmartDocRiskDataService> generators) {
        this.generatorMap = generators.stream()
                .collect(Collectors.toMap(
                        PreSmartDocRiskDataService::getRiskType,
                        generator -> generator
                ));
    }

    /**
     * The cast is not checked at runtime, so the caller's T must match the VO type the stored
     * generator actually works with. A type with no generator throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T extends MicrocomPreSmartDocVo> PreSmartDocRiskDataService<T> getGenerator(RiskTypeEnum type) {
        PreSmartDocRiskDataService<T> generator = (PreSmartDocRiskDataService<T>) generatorMap.get(type);
        if (generator == null) {
            throw new IllegalArgumentException("未找到对应的数据生成器: " + type);
        }
        return generator;
    }

    /**
     * Returns a fresh list on each call, so callers may modify it without touching the map.
     */
    public List<PreSmartDocRiskDataService<? extends MicrocomPreSmartDocVo>> getAllGenerators() {
        return new ArrayList<>(generatorMap.values());
    }

    public Set<RiskTypeEnum> getRiskTypes() {
        return generatorMap.keySet();
    }
}
