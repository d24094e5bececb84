package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
