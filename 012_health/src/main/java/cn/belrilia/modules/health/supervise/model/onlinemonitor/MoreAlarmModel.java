/*
 * Serves two row shapes in one class. Summary rows fill cases, num and companyNum, while list rows
 * fill the alarm id, company, device, alarm value, creation date and the ing flag. Because every
 * field is an object type, any field a query leaves unset stays null.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class MoreAlarmModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 报警条件（online_device_alarm.cases，见 AlarmCondition）
     */
    private Integer cases;
    /**
     * 汇总：该条件下的报警数、涉及企业数
     */
    private Long num;
    private Long companyNum;
    /**
     * 列表：报警记录及其企业、设备
     */
    private Long id;
    private Long cid;
    private String companyName;
    private Long deviceId;
    private String deviceName;
    private String alarmVdata;
    private Date createDate;
    private Boolean ing;
}
