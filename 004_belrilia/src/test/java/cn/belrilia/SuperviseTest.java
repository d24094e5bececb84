package cn.belrilia;

import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.IJobHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * One Spring context of the supervisors' program (004) for all its tests: the program's own application.yml, with a free
 * Dubbo port, no QoS port and no registration in ZooKeeper (callers of a running system must not reach
 * the test's providers); the XXL-Job executor takes a free port (xxl-job-executor.properties of
 * the test resources), so a running program keeps its ports.
 */
@SpringBootTest(classes = SuperviseServiceApplication.class, properties = {
        "dubbo.protocol.port=-1",
        "dubbo.application.qos-enable=false",
        "dubbo.registry.register=false",
        "dubbo.registry.file=target/dubbo-registry.cache"})
public abstract class SuperviseTest {

    @Autowired
    protected JdbcTemplate jdbc;

    private final List<Object[]> deletes = new ArrayList<>();

    /** A number no other run uses, for ids, names and codes of the test's own rows. */
    protected static long unique() {
        return 900_000_000_000L + ThreadLocalRandom.current().nextLong(99_000_000_000L);
    }

    /** Runs the handler registered under this name the way the XXL-Job executor does. */
    protected static void runHandler(String name) throws Exception {
        IJobHandler handler = XxlJobExecutor.loadJobHandler(name);
        assertNotNull(handler, name + " is not registered");
        handler.execute();
    }

    /** Deletes the rows after the test: sql is a DELETE with ? parameters. */
    protected void cleanUp(String sql, Object... args) {
        deletes.add(new Object[]{sql, args});
    }

    @AfterEach
    void deleteTestRows() {
        deletes.forEach(d -> jdbc.update((String) d[0], (Object[]) d[1]));
        deletes.clear();
    }
}
