/*
 * Holds the ehcache-prefixed settings that EhcacheConfig reads to name its system-parameter and
 * system-area caches and to set their idle timeouts in seconds.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("ehcache")
@Data
public class CacheProperties {

    /**
     * 系统区域缓存名
     */
    private String sysareaCache;

    /**
     * 系统区域缓存存活时间
     */
    private Integer sysareaCacheTimeToIdleSeconds;

    /**
     * 系统参数缓存名
     */
    private String sysparamCache;

    /**
     * 系统参数缓存存活时间
     */
    private Integer sysparamCacheTimeToIdleSeconds;
}
