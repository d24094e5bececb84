/*
 * Requests a device number change. It gives the device id and the new number, and an optional
 * company id narrows the change to that company's binding.
 */
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceUpdateNoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id：给出时只改该企业绑定的设备
     */
    private Long cid;
    private Long deviceId;
    /**
     * 新的设备编号
     */
    private String deviceNo;
}
