package cn.belrilia.snowflake;

import cn.hutool.core.lang.Snowflake;

/**
 * Snowflake id generator: 64-bit ids that grow with time, unique across processes as long as each
 * process runs with its own (datacenterId, workerId) pair. One instance is shared as a Spring bean
 * (see {@link IdWorkerAutoConfiguration}); {@link #nextId()} is thread safe.
 */
public class IdWorker {

    private final Snowflake snowflake;

    /**
     * @param workerId     0 to 31
     * @param datacenterId 0 to 31
     */
    public IdWorker(long workerId, long datacenterId) {
        this.snowflake = new Snowflake(workerId, datacenterId);
    }

    /** The next id; waits for the clock when a millisecond's 4096 ids are used up. */
    public long nextId() {
        return snowflake.nextId();
    }
}
