package cn.belrilia.snowflake;

import cn.hutool.core.util.IdUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * Registers the shared {@link IdWorker} in every program. The ids of the worker come from
 * {@code snowflake.datacenter-id} and {@code snowflake.worker-id}; without them they are derived
 * from the host's MAC address and the process id, so that processes on different hosts or started
 * side by side do not hand out the same ids.
 */
@AutoConfiguration
public class IdWorkerAutoConfiguration {

    private static final long MAX_ID = 31L;

    @Bean
    @ConditionalOnMissingBean
    public IdWorker idWorker(@Value("${snowflake.datacenter-id:-1}") long datacenterId,
                             @Value("${snowflake.worker-id:-1}") long workerId) {
        long dc = datacenterId >= 0 ? datacenterId : IdUtil.getDataCenterId(MAX_ID);
        long worker = workerId >= 0 ? workerId : IdUtil.getWorkerId(dc, MAX_ID);
        return new IdWorker(worker, dc);
    }
}
