package cn.belrilia;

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

/**
 * Dubbo serves the services, and AspectJ proxies let aspects such as ExceptionHandler wrap them;
 * the three encryption configs are imported explicitly.
 */
@EnableDubbo
@SpringBootApplication
@EnableTransactionManagement
@EnableAspectJAutoProxy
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
