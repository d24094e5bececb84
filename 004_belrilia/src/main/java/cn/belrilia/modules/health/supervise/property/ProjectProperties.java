package cn.belrilia.modules.health.supervise.property;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 项目配置
 */
@Data
@ConfigurationProperties(prefix = "project")
public class ProjectProperties {
    /** 环境 */
    private ProjectEnvEnum envEnum;

    /** 是否启用Swagger */
    private boolean enableSwagger = true;

    /** 雪花算法 - 数据中心ID */
    private int snowFlakeDataCenterId = 1;

    /** 雪花算法 - 工作机器ID */
    private int snowFlakeMachineId = 1;
}
