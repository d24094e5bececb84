/*
 * Holds the zwdd gateway keys, domain, protocol and tenant id, each injected from a zwdd.* key.
 * Lombok @Data supplies the getters that ContentConfiguration reads.
 */
package cn.belrilia.modules.health.supervise.config.properties;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties
public class ZwddProperties {

    @Value("${zwdd.access-key}")
    private String accesskey;

    @Value("${zwdd.secret-key}")
    private String secretkey;

    @Value("${zwdd.domain-name}")
    private String domainName;

    @Value("${zwdd.protocal}")
    private String protocal;

    @Value("${zwdd.tenant-id}")
    private Long tenantId;
}
