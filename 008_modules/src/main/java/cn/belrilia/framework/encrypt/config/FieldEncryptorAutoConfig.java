package cn.belrilia.framework.encrypt.config;

import cn.belrilia.framework.encrypt.core.FieldEncryptInterceptor;
import cn.belrilia.framework.encrypt.core.FieldEncryptor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Field encryption of the database columns marked with
 * {@link cn.belrilia.framework.encrypt.annotation.EncryptField}: the encryptor, whose AES key is the
 * setting {@code belrilia.encrypt.secret-key} (16, 24 or 32 characters; the program does not start
 * without it), and the MyBatis interceptor that applies it to every statement (MyBatis' Spring Boot
 * configuration adds each Interceptor bean to the session factory).
 */
@Configuration(proxyBeanMethods = false)
public class FieldEncryptorAutoConfig {

    @Bean
    @ConditionalOnMissingBean
    public FieldEncryptor fieldEncryptor(@Value("${belrilia.encrypt.secret-key}") String secretKey) {
        return new FieldEncryptor(secretKey);
    }

    @Bean
    @ConditionalOnMissingBean
    public FieldEncryptInterceptor fieldEncryptInterceptor(FieldEncryptor fieldEncryptor) {
        return new FieldEncryptInterceptor(fieldEncryptor);
    }
}
