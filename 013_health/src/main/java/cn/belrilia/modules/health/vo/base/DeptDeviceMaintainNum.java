/*
 * Holds device counts per department: the total and the maintained count, keyed by department id
 * and name.
 */
package cn.belrilia.modules.health.vo.base;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeptDeviceMaintainNum implements Serializable {
    private String deptId;
    private String deptName;
    private Integer deviceNum;
    private Integer maintainDeviceNum;

    private static final long serialVersionUID = 1L;
}
