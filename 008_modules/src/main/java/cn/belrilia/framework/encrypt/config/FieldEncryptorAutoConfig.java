package cn.belrilia.framework.encrypt.config;

import cn.belrilia.framework.encrypt.core.FieldEncryptInterceptor;
import cn.belrilia.framework.encrypt.core.FieldEncryptor;

import com.github.pagehelper.autoconfigure.PageHelperAutoConfiguration;

import java.util.List;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Field encryption of the database columns marked with
 * {@link cn.belrilia.framework.encrypt.annotation.EncryptField}: the encryptor, whose AES key is the
 * setting {@code belrilia.encrypt.secret-key} (16, 24 or 32 characters; the program does not start
 * without it), and the MyBatis interceptor that applies it to every statement. It is added to each
 * session factory after PageHelper's interceptor (the last added runs first), so a paged query copies
 * the encrypted values into the parameters of its count and page statements.
 */
@Configuration(proxyBeanMethods = false)
public class FieldEncryptorAutoConfig {

    @Bean
    @ConditionalOnMissingBean
    public FieldEncryptor fieldEncryptor(@Value("${belrilia.encrypt.secret-key}") String secretKey) {
        return new FieldEncryptor(secretKey);
    }

    @Bean
    public InitializingBean fieldEncryptInterceptor(FieldEncryptor fieldEncryptor, List<SqlSessionFactory> factories,
                                                    ObjectProvider<PageHelperAutoConfiguration> pageHelper) {
        pageHelper.getIfAvailable();
        FieldEncryptInterceptor interceptor = new FieldEncryptInterceptor(fieldEncryptor);
        return () -> factories.forEach(factory -> factory.getConfiguration().addInterceptor(interceptor));
    }
}
