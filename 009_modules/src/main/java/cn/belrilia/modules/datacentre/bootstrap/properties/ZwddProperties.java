/*
 * Binds settings under the "zwdd" prefix into a Spring Boot bean: access and secret keys, domain,
 * protocol, tenant ID, and a nested data-sharing block whose jwd entry holds an endpoint's id, URL
 * and app credentials. Nested objects start non-null, even when unconfigured.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

/**
 * .与政务叮咚AI中台通信的数据格式.
 *
 **/
@Data
@ConfigurationProperties(prefix = "zwdd")
public class ZwddProperties {


    /**
     * ak公钥.
     */
    private String accesskey;

    /**
     * sk安全密钥.
     */
    private String secretkey;

    /**
     * 域名地址.
     */
    private String domainName;

    /**
     * http,https.
     */
    private String protocal;

    /**
     * 租户ID.
     */
    private Long tenantId;

    /**
     * 数据共享配置.
     */
    @NestedConfigurationProperty
    private DataSharing dataSharing = new DataSharing();

    /**
     * 数据共享.
     *
     */
    @Data
    public static class DataSharing {
        /**
         * Binds from keys such as zwdd.data-sharing.jwd.url under relaxed binding.
         */
        @NestedConfigurationProperty
        public IRS jwd = new IRS();
    }

    @Data
    public static class IRS {
        /**
         * Fields are package-private; binding uses the setters Lombok generates.
         */
        String id;
        String url;
        String appKey;
        String appSecret;
    }


}
