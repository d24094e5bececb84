package cn.belrilia.modules.health.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 项目配置
 */
@ConfigurationProperties(prefix = "project")
public class ProjectProperties {
}
