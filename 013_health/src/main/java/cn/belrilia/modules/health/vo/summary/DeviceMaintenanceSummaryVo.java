package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>设备设施维保总结</p>
 */
@Data
public class DeviceMaintenanceSummaryVo extends BaseSummaryVO implements Serializable{

    // 检测中数量
    private Integer proceNum = 0;

    // 已检测数量
    private Integer completeNum = 0;

    //特设备台账数量
    private Integer fenceDeviceNum = 0;
}
