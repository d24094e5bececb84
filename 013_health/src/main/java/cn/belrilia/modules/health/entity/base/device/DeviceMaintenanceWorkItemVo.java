/*
 * Carries yearly maintenance work-order counts (this year, in progress, completed, annual
 * maintenance), with Lombok supplying the accessors.
 */
package cn.belrilia.modules.health.entity.base.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceMaintenanceWorkItemVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer yearNum;//本年工单
    private Integer proceNum;//进行中
    private Integer completeNum;//已完成
    private Integer num;//年度保养

}
