/*
 * Registers a class-based auto-proxy creator and sets up the gateway ExecutableClient from
 * ZwddProperties. The client comes from getInstance, so the bean is a shared instance. The domain,
 * protocol and keys are applied first, and init is called only after them.
 */
package cn.belrilia.modules.health.supervise.config;

import cn.belrilia.modules.health.supervise.config.properties.ZwddProperties;

import com.alibaba.xxpt.gateway.shared.client.http.ExecutableClient;

import lombok.extern.slf4j.Slf4j;

import org.springframework.aop.framework.autoproxy.BeanNameAutoProxyCreator;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * 配置
 */
@Slf4j
@SpringBootConfiguration
@EnableConfigurationProperties({ZwddProperties.class})
public class ContentConfiguration {

    // Declaring this BeanPostProcessor method static lets Spring create it without instantiating
    // the configuration class early.
    @Bean
    public static BeanNameAutoProxyCreator proxyCreator() {
        BeanNameAutoProxyCreator proxyCreator = new BeanNameAutoProxyCreator();
        // true means proxies are CGLIB subclasses of the target class, not interface-based JDK
        // proxies.
        proxyCreator.setProxyTargetClass(true);
        return proxyCreator;
    }

    @Bean
    public ExecutableClient executableClient(ZwddProperties zwddProperties) {
        log.info("配置 ExecutableClient： {}", zwddProperties.getDomainName());
        // 设置 executeClient 统一配置
        ExecutableClient executableClient = ExecutableClient.getInstance();
        executableClient.setDomainName(zwddProperties.getDomainName());
        executableClient.setProtocal(zwddProperties.getProtocal());
        executableClient.setAccessKey(zwddProperties.getAccesskey());
        executableClient.setSecretKey(zwddProperties.getSecretkey());
        // init must run after every setter above, so the client starts with the final domain,
        // protocol and keys.
        executableClient.init();
        return executableClient;
    }
}
