package cn.belrilia;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.framework.encrypt.config.ApiDecryptAutoConfig;
import cn.belrilia.framework.encrypt.config.FieldEncryptorAutoConfig;
import cn.belrilia.framework.encrypt.config.FieldEncryptorMiddlewareAutoConfig;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * Dubbo serves the services, and AspectJ proxies let aspects such as ExceptionHandler wrap them;
 * the three encryption configs are imported explicitly. Mappers are the HSEMapper interfaces (and the
 * @Mapper ones) under cn.belrilia.modules.health, including the supervise.dao mappers shared from 010_health.
 */
@EnableDubbo
@SpringBootApplication
@EnableTransactionManagement
@EnableAspectJAutoProxy
@MapperScan(basePackages = "cn.belrilia.modules.health", markerInterface = HSEMapper.class, annotationClass = Mapper.class, properties = {"ORDER=BEFORE", "wrapKeyword=`{0}`"})
@Import({FieldEncryptorAutoConfig.class,
        ApiDecryptAutoConfig.class,
        FieldEncryptorMiddlewareAutoConfig.class
})
public class BelriliaThirdServiceApplication {
    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(BelriliaThirdServiceApplication.class);
        // No embedded web server is started, so the process is reached only through Dubbo.
        application.setWebApplicationType(WebApplicationType.NONE);
        application.run(args);
    }
}
