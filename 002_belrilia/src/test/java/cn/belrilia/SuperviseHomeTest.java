package cn.belrilia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One Spring context of the supervision home-page program (002) for all its tests: the program's own application.yml, with a free
 * Dubbo port, no QoS port and no registration in ZooKeeper (callers of a running system must not reach
 * the test's providers).
 */
@SpringBootTest(classes = SuperviseHomeServiceApplication.class, properties = {
        "dubbo.protocol.port=-1",
        "dubbo.application.qos-enable=false",
        "dubbo.registry.register=false",
        "dubbo.registry.file=target/dubbo-registry.cache"})
public abstract class SuperviseHomeTest {

    @Autowired
    protected JdbcTemplate jdbc;

    private final List<Object[]> deletes = new ArrayList<>();

    /** A number no other run uses, for ids, names and codes of the test's own rows. */
    protected static long unique() {
        return 900_000_000_000L + ThreadLocalRandom.current().nextLong(99_000_000_000L);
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
