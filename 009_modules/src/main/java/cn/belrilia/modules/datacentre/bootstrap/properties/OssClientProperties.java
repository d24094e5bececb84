/*
 * Holds the OSS client settings bound under the "ossclient" prefix; Lombok @Data supplies the
 * accessors, and asynch defaults to true.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * OSS文件服务
 */
@ConfigurationProperties("ossclient")
@Data
public class OssClientProperties {

    private String oss_endpoint;

    private String oss_accesskey;

    private String oss_accesssecret;

    private boolean oss_asynch=true;

    private String oss_bucketname;

}
