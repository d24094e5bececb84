package cn.belrilia.modules.health.thirdOrganization.config;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * @Description ：
 * 扫描cn.smarthse包中@ConfigurationProperties注解的类
 */
@SpringBootConfiguration
@EnableConfigurationProperties
@ConfigurationPropertiesScan(basePackages = {"cn.belrilia"})
public class PropertiesConfig {
}
