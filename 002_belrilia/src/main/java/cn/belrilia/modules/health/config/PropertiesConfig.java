package cn.belrilia.modules.health.config;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * 配置属性的自动注册
 */
@SpringBootConfiguration
@EnableConfigurationProperties
@ConfigurationPropertiesScan(basePackages = "cn.belrilia")
public class PropertiesConfig { }
