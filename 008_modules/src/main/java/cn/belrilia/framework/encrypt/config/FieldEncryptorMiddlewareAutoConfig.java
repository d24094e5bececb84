package cn.belrilia.framework.encrypt.config;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.encrypt.core.FieldEncryptor;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Configuration;

/**
 * Hands the program's {@link FieldEncryptor} to {@link SpringEncryptUtils}, the static entry that
 * code outside the MyBatis statements (queries built on encrypted columns, rows read without marks,
 * caches, messages) uses to encrypt and decrypt values.
 */
@Configuration(proxyBeanMethods = false)
public class FieldEncryptorMiddlewareAutoConfig implements InitializingBean {

    private final FieldEncryptor fieldEncryptor;

    public FieldEncryptorMiddlewareAutoConfig(FieldEncryptor fieldEncryptor) {
        this.fieldEncryptor = fieldEncryptor;
    }

    @Override
    public void afterPropertiesSet() {
        SpringEncryptUtils.setEncryptor(fieldEncryptor);
    }
}
