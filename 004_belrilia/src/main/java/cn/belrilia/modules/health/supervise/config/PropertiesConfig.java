package cn.belrilia.modules.health.supervise.config;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * 配置类
 */
@SpringBootConfiguration
@EnableConfigurationProperties
@ConfigurationPropertiesScan(basePackages = "cn.belrilia")
public class PropertiesConfig {
}
