package cn.belrilia.stubs.provider;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * Stand-in for the maker's other programs (harmful-factor checks, data exchange, search index, patrol...):
 * one small Dubbo program that serves the interfaces of stubs-api (and those of the libraries that no program
 * provides) that this project's programs call, from an in-memory {@link Store}; and the province transport
 * receiver. The question-and-answer records are kept in belrilia_hse's qa_record (spring.datasource), where the
 * programs read them; no Redis or Redisson is needed.
 */
@EnableDubbo(scanBasePackages = "cn.belrilia.stubs.provider")
@SpringBootApplication(excludeName = {
        "org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration",
        "org.mybatis.spring.boot.autoconfigure.MybatisAutoConfiguration",
        "tk.mybatis.mapper.autoconfigure.MapperAutoConfiguration",
        "com.github.pagehelper.autoconfigure.PageHelperAutoConfiguration",
        "org.redisson.spring.starter.RedissonAutoConfigurationV2",
        "org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.redis.RedisRepositoriesAutoConfiguration",
        "cn.belrilia.common.framework.redis.RedisTemplateAutoConfiguration"})
public class StubsProviderApplication {
    public static void main(String[] args) {
        new SpringApplicationBuilder(StubsProviderApplication.class).web(WebApplicationType.NONE).run(args);
    }
}
