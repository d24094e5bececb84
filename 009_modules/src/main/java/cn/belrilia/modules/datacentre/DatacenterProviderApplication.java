/*
 * Boots the data-centre provider as a Spring Boot application that exports Dubbo services and
 * registers MyBatis mappers. The class annotations do the work: Dubbo scans the provider package,
 * configuration properties are bound, and the imported encryption configurations and
 * SpringContextHolder join the context; main only starts it.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.framework.encrypt.config.ApiDecryptAutoConfig;
import cn.belrilia.framework.encrypt.config.FieldEncryptorAutoConfig;
import cn.belrilia.framework.encrypt.config.FieldEncryptorMiddlewareAutoConfig;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import org.apache.dubbo.config.spring.context.annotation.DubboComponentScan;
import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.freemarker.FreeMarkerAutoConfiguration;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.context.annotation.Import;

import tk.mybatis.spring.annotation.MapperScan;

@EnableDubbo
@DubboComponentScan("cn.belrilia.modules.datacentre.provider")
@SpringBootApplication(exclude = FreeMarkerAutoConfiguration.class)
@ConfigurationPropertiesScan("cn.belrilia.modules.datacentre.bootstrap.properties")
@MapperScan(basePackages = "cn.belrilia.modules.datacentre.dao", markerInterface = ZYJMapper.class, properties = {"ORDER=BEFORE"})
@MapperScan(basePackages = "cn.belrilia.modules.datacentre.dao", annotationClass = Mapper.class, properties = {"ORDER=BEFORE"})
@Import({
        FieldEncryptorAutoConfig.class,
        ApiDecryptAutoConfig.class,
        FieldEncryptorMiddlewareAutoConfig.class,
        SpringContextHolder.class
})
public class
DatacenterProviderApplication {

    public static void main(String[] args) {
        SpringApplication.run(DatacenterProviderApplication.class, args);
    }
}
