package cn.belrilia.framework.encrypt.config;

import cn.belrilia.framework.encrypt.core.ApiDecryptFilter;
import cn.belrilia.framework.encrypt.core.FieldEncryptor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;

/**
 * Decryption of encrypted HTTP request bodies (see {@link ApiDecryptFilter}), switched on by
 * {@code api-decrypt.enabled=true}. It applies only to a servlet web application: the service
 * programs, which answer Dubbo calls only, register nothing here.
 */
@Configuration(proxyBeanMethods = false)
@ConditionalOnClass(name = "jakarta.servlet.Filter")
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@ConditionalOnProperty(value = "api-decrypt.enabled", havingValue = "true")
public class ApiDecryptAutoConfig {

    @Bean
    public FilterRegistrationBean<ApiDecryptFilter> apiDecryptFilter(FieldEncryptor fieldEncryptor) {
        FilterRegistrationBean<ApiDecryptFilter> registration = new FilterRegistrationBean<>(new ApiDecryptFilter(fieldEncryptor));
        registration.addUrlPatterns("/*");
        registration.setOrder(Ordered.HIGHEST_PRECEDENCE);
        return registration;
    }
}
