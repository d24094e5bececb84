/*
 * Pairs one camera id with a deviceIds string; Lombok's @Data generates the accessors, equals and
 * toString.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceBindVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cameraId;
    private String deviceIds;
}
