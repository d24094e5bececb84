/*
 * Binds four strings from the weixin.mp configuration prefix through Lombok-generated accessors.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("weixin.mp")
@Data
public class WeixinMpProperties {
    /**
     * Each field stays null when its key is absent from configuration.
     */
    private String OPEN_WEIXIN_APPID;
    private String OPEN_WEIXIN_APPSECRET;
    private String OPEN_WEIXIN_TOKEN;
    private String OPEN_WEIXIN_URL;
}
