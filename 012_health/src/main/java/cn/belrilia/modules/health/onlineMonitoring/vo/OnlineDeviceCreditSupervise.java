/*
 * Serializable value object pairing a device with a credit supervision value and its source;
 * Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.onlineMonitoring.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceCreditSupervise implements Serializable {


    private Long cid;
    private Long deviceId;
    private Integer creditSupervise;
    private String creditSuperviseSource;
}
