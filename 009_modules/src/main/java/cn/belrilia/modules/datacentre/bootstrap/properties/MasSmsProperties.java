/*
 * Binds configuration keys under the massms prefix into five string fields; Lombok generates the
 * accessors Spring's binder fills.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "massms")
@Data
public class MasSmsProperties {

    private String netAddr;
    private String ecName;
    private String appId;
    private String appSecret;
    private String sign;
}
