/*
 * Binds three template identifiers from the weixin.template prefix through Lombok-generated
 * getters and setters.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("weixin.template")
@Data
public class WeixinTemplateProperties {
    /**
     * A key missing from configuration leaves its field null.
     */
    private String TO_DO_TEMPLATE;
    private String HEALTH_CENTER_REPORT_TEMPLATE;
    private String EXPRESS_TEMPLATE;
}
