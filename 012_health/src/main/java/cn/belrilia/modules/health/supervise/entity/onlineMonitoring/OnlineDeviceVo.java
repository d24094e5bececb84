/*
 * Carries the same fields as OnlineDevice except updateDate and has no @Table annotation; the
 * equals from @Data compares all eight fields.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OnlineDeviceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备id：为空时新增，否则更新该设备
     */
    private Long id;
    private Byte status;
    private String type;
    /**
     * 最近报警时间：只在新增时写入，更新不改
     */
    private Date latestAlarmDate;
    private String appId;
    private String appSecret;
    private String deviceNo;
    private String videoAddress;
}
