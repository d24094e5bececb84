package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 设备报警因子参数配置实体类
 */
@Data
public class OnlineDeviceAlarmSettingModel implements Serializable {

    /**
     * 监测因子id
     */
    private Long factorId;

    /**
     * 数据类型
     */
    private Integer dataType;

    /**
     * 预警阈值
     */
    private String earlyWarning;

    /**
     * 报警阈值
     */
    private String alarmVdata;

    /**
     * 高预警阈值
     */
    private String highWarning;

    /**
     * 报警状态
     */
    private Integer status;

    /**
     * 标准值
     */
    private Integer standard;

}
