/*
 * Starts the service as a Spring Boot application with no web server. It exports the Dubbo
 * services found under the health module, registers that module's mapper interfaces, and imports
 * the field-encryption and API-decryption configuration classes. The annotations also switch on
 * scheduling, transaction management and AspectJ proxies.
 */
package cn.belrilia;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.framework.encrypt.config.ApiDecryptAutoConfig;
import cn.belrilia.framework.encrypt.config.FieldEncryptorAutoConfig;
import cn.belrilia.framework.encrypt.config.FieldEncryptorMiddlewareAutoConfig;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * Only mapper interfaces under the dao package that extend HSEMapper are registered, and the
 * wrapKeyword property quotes reserved words in backticks.
 */
@EnableDubbo(scanBasePackages = "cn.belrilia.modules.health")
@SpringBootApplication
@EnableTransactionManagement
@EnableAspectJAutoProxy
@EnableScheduling
@MapperScan(basePackages = "cn.belrilia.modules.health.dao", markerInterface = HSEMapper.class, properties = {"ORDER=BEFORE", "wrapKeyword=`{0}`"})
@Import({FieldEncryptorAutoConfig.class, ApiDecryptAutoConfig.class,
        FieldEncryptorMiddlewareAutoConfig.class})
public class BelriliaServiceApplication {

    public static void main(String[] args) {

        SpringApplication app = new SpringApplication(BelriliaServiceApplication.class);
        // NONE stops Spring Boot from starting an embedded servlet container even when one is on
        // the classpath, so the process is reached through the Dubbo services only.
        app.setWebApplicationType(WebApplicationType.NONE);
        app.run(args);
    }
}
