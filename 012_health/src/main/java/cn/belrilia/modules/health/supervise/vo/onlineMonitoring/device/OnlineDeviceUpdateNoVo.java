package cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceUpdateNoVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
