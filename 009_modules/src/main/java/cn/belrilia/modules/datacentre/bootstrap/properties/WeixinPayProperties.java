/*
 * Holds the payment settings bound from the weixin.pay prefix, among them a merchant id, a
 * certificate path and a key.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("weixin.pay")
@Data
public class WeixinPayProperties {
    private String mchid;
    private String mch_appid;
    private String spbill_create_ip;
    private String sslcert_path;
    /**
     * An unset key leaves its field null.
     */
    private String key;
    private String check_name;
}
