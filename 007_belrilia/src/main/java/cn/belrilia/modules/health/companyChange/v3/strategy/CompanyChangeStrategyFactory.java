/*
 * Builds a lookup from change-type code to the strategy bean that handles it. The map is filled
 * once in the constructor from every CompanyChangeStrategy bean Spring injects, and every later
 * lookup reads from it.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 企业变更策略工厂（V3版本）
 * <p>
 * 基于Map自动收集所有策略实现类
 */
@Component
public class CompanyChangeStrategyFactory {

    /**
     * 策略映射表：变更类型 → 策略实现
     */
    private final Map<Integer, CompanyChangeStrategy> strategyMap;

    /**
     * 通过构造函数注入所有策略实现
     *
     * @param strategies Spring 自动收集所有实现了 CompanyChangeStrategy 接口的 Bean
     */
    @Autowired
    public CompanyChangeStrategyFactory(List<CompanyChangeStrategy> strategies) {
        // 自动构建策略映射表
        this.strategyMap = strategies.stream()
            .collect(Collectors.toMap(
                CompanyChangeStrategy::getSupportedChangeType,
                strategy -> strategy,
                (existing, replacement) -> existing  // 遇到重复时保留第一个，忽略后续的
            ));
    }

    /**
     * 根据变更类型获取对应的策略实现
     *
     * @param changeType 变更类型
     * @return 对应的策略实现
     * @throws HealthException 如果找不到对应的策略实现，抛出异常
     */
    public CompanyChangeStrategy getStrategy(Integer changeType) {
        // Keys come from each bean's getSupportedChangeType, so a code that no bean returns finds
        // nothing here. When two beans return the same code, the merge function in the constructor
        // keeps the one listed first.
        CompanyChangeStrategy strategy = strategyMap.get(changeType);
        if (Objects.isNull(strategy)) {
            // An unknown code fails at once, with the value in the message, instead of handing
            // null to the caller.
            throw new HealthException("不支持的变更类型: " + changeType);
        }
        return strategy;
    }
}
