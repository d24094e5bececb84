/*
 * Spring Boot configuration that turns on property binding for every @ConfigurationProperties
 * class found under cn.belrilia and its subpackages, not only this one.
 */
package cn.belrilia.modules.health.component;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@SpringBootConfiguration
@EnableConfigurationProperties
@ConfigurationPropertiesScan(basePackages = {"cn.belrilia"})
public class PropertiesConfig {
}
