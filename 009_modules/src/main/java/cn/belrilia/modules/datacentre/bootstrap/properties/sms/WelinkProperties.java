package cn.belrilia.modules.datacentre.bootstrap.properties.sms;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * WELINK短信平台配置.
 *
 **/
@Data
@ConfigurationProperties("welink")
public class WelinkProperties {


    /**
     * welink 网关地址.
     */
    private String baseNetAddrr;

    /**
     * welink 账户ID.
     */
    private String accountId;

    /**
     * welink 授权码.
     */
    private String accessKey;

    /**
     * welink 产品ID.
     */
    private String productId;

    /**
     * 带参的.
     */
    private String mutilProductId;

}
