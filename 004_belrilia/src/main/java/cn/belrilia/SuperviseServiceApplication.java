/*
 * Starts the supervise service as a Spring Boot application that exposes its services over Dubbo,
 * with transaction management and AspectJ proxies switched on. Only interfaces extending HSEMapper
 * in the dao and bigdao packages are registered as tk.mybatis mappers. Three encryption
 * configurations, for fields, API decryption and field-encryption middleware, are imported
 * explicitly.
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
 * @Description 监管系统 Service服务启动类
 */
@EnableDubbo
@SpringBootApplication
@EnableTransactionManagement
@EnableAspectJAutoProxy
@MapperScan(
        basePackages = {"cn.belrilia.modules.health.supervise.dao", "cn.belrilia.modules.health.supervise.bigdao"},
        markerInterface = HSEMapper.class,
        properties = {"ORDER=BEFORE"}
)
@Import({
        // These configurations are pulled in by @Import, so they load even though they sit outside
        // the component scan.
        FieldEncryptorAutoConfig.class,
        ApiDecryptAutoConfig.class,
        FieldEncryptorMiddlewareAutoConfig.class
})
public class SuperviseServiceApplication {

    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(SuperviseServiceApplication.class);

        // NONE means no embedded web server starts, so this process serves no HTTP endpoints.
        application.setWebApplicationType(WebApplicationType.NONE);

        application.run(args);
    }
}
