/*
 * Starts the organization service as a Spring application with no web server; its services are
 * exposed and consumed through Dubbo. Mapper scanning covers only the third-organization DAO
 * package and only interfaces that extend HSEMapper. Transactions and AspectJ proxies are switched
 * on, and the three field and API encryption configurations are imported directly.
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

@MapperScan(basePackages = {"cn.belrilia.modules.health.thirdOrganization.dao"}, markerInterface = HSEMapper.class, properties = "ORDER=BEFORE")
@SpringBootApplication
@EnableDubbo
@EnableTransactionManagement
@EnableAspectJAutoProxy
@Import({FieldEncryptorAutoConfig.class, ApiDecryptAutoConfig.class, FieldEncryptorMiddlewareAutoConfig.class})
public class OrgServiceApplication {

    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(OrgServiceApplication.class);
        // Setting NONE before run stops Spring Boot from starting an embedded servlet container,
        // even when web libraries are on the classpath.
        application.setWebApplicationType(WebApplicationType.NONE);
        application.run(args);
    }

}
