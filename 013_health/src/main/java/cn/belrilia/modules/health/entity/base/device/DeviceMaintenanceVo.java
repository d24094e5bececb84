/*
 * Plain transfer object with no table mapping that carries only an order string and a cid.
 */
package cn.belrilia.modules.health.entity.base.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceMaintenanceVo implements Serializable {
    private String order;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
