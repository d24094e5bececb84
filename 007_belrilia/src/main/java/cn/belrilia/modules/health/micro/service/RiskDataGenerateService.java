/*
 * Drives the PreSmartDocRiskDataService generators from RiskDataGeneratorFactory for one company:
 * all of them, a single type, or a chosen set of types. Each run calls the generator's generate
 * and logs success only after that call returns.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;

import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class RiskDataGenerateService {

    @Autowired
    private RiskDataGeneratorFactory generatorFactory;

    @Async
    public void generateAllRiskData(Long cid) {
        List<PreSmartDocRiskDataService<? extends MicrocomPreSmartDocVo>> generators =
                generatorFactory.getAllGenerators();

        generators.parallelStream()
                .forEach(generator -> {
                    try {
                        generateWithGenerator(cid, generator);
                    } catch (Exception e) {
                        log.error("生成{}数据失败", generator.getRiskType().getName(), e);
                    }
                });
    }

    /**
     * Unlike the batch methods, nothing is caught here. An unknown type's
     * IllegalArgumentException, or any generation failure, reaches the caller.
     */
    public void generateSpecificRiskData(Long cid, RiskTypeEnum type) {
        PreSmartDocRiskDataService<? extends MicrocomPreSmartDocVo> generator =
                generatorFactory.getGenerator(type);
        generateWithGenerator(cid, generator);
    }

    /**
     * Types are processed in parallel. A type without a generator is logged the same way as a
     * failed generation and then skipped.
     */
    public void generateMultipleRiskData(Long cid, Set<RiskTypeEnum> types) {
        types.parallelStream()
                .forEach(type -> {
                    try {
                        PreSmartDocRiskDataService<? extends MicrocomPreSmartDocVo> generator =
                                generatorFactory.getGenerator(type);
                        generateWithGenerator(cid, generator);
                    } catch (Exception e) {
                        log.error("生成{}数据失败", type.getName(), e);
                    }
                });
    }

    private void generateWithGenerator(Long cid,
                                       PreSmartDocRiskDataService<? extends MicrocomPreSmartDocVo> generator) {
        generator.generate(cid);
        log.info("生成{}数据成功，企业ID: {}", generator.getRiskType().getName(), cid);
    }
}
