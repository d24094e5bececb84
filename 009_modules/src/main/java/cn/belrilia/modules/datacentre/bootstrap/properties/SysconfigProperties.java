/*
 * Binds the upload directory and default upload extension under the sysconfig prefix; both stay
 * null when unconfigured.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "sysconfig")
@Data
public class SysconfigProperties {

    private String uploadDir;
    private String uploadDefaultExtension;

}
