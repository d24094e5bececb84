/*
 * Starts the service as a Spring Boot application with Dubbo, transactions and AspectJ proxies
 * turned on, plus the three imported encryption configurations. Only interfaces in the dao package
 * that extend HSEMapper are registered as MyBatis mappers.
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
import org.springframework.transaction.annotation.EnableTransactionManagement;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * @Description 服务启动类，以 {@link WebApplicationType#NONE } 方式启动
 */
@EnableDubbo
@EnableTransactionManagement
@MapperScan(properties = "ORDER=BEFORE", basePackages = "cn.belrilia.modules.health.supervise.home.dao",
        markerInterface = HSEMapper.class)
@EnableAspectJAutoProxy
@Import({FieldEncryptorAutoConfig.class, ApiDecryptAutoConfig.class, FieldEncryptorMiddlewareAutoConfig.class})
@SpringBootApplication
public class SuperviseHomeServiceApplication {
    public static void main(String[] args) {
        SpringApplication springApplication = new SpringApplication(SuperviseHomeServiceApplication.class);
        // NONE starts no embedded web server, so the service exposes no HTTP endpoint of its own;
        // it must be set before run(), which builds the context from it.
        springApplication.setWebApplicationType(WebApplicationType.NONE);
        springApplication.run(args);
    }
}
