/*
 * Groups staff check records that share a check date, check type and department name.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;

@Data
public class HealthCheckArchiveStaffGroup implements Serializable {
    private Date checkDate;
    private Byte checkType;
    private String staffDeptName;

    /**
     * Starts as an empty list, so records can be appended without a null check.
     */
    List<HealthCheckArchiveStaffInfo> list = new LinkedList<>();


}
