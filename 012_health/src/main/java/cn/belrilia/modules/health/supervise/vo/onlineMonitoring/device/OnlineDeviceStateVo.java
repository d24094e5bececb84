/*
 * Holds only a device's run status, as a Byte ranging from -128 to 127.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceStateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 运行状态（online_device.status）
     */
    private Byte status;
}
