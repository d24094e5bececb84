/*
 * Holds a refresh secret and a request secret, each with its own Long end time, plus when they
 * were cached.
 */
package cn.belrilia.modules.health.threeTimes.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class SecretData implements Serializable{
    private String refreshSecret;
    private Long refreshSecretEndTime;
    private String requestSecret;
    private Long requestSecretEndTime;
    private LocalDateTime cacheTime;

}
