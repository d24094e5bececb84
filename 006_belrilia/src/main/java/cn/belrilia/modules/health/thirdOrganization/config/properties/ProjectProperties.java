/*
 * Binds settings under the project prefix to fields: environment, Swagger switch and two snowflake
 * ids, defaulting to enabled and 1 each, while envEnum stays null when unset.
 */
package cn.belrilia.modules.health.thirdOrganization.config.properties;

import lombok.Data;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 项目配置
 */
@ConfigurationProperties(prefix = "project")
@Data
@ToString
public class ProjectProperties {
	private ProjectEnvEnum envEnum;
	private boolean enableSwagger = true;
	private int snowFlakeDataCenterId = 1;
	private int snowFlakeMachineId = 1;
}
