/*
 * Holds a refresh secret and a request secret, each with a Long end time, plus the time this data
 * was cached.
 */
package cn.belrilia.modules.datacentre.model.lnglat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class SecretData implements Serializable {

    private String refreshSecret;

    private Long refreshSecretEndTime;

    private String requestSecret;

    private Long requestSecretEndTime;

    private LocalDateTime cacheTime;
}
