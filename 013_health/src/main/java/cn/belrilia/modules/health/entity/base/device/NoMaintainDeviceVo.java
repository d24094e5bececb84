/*
 * Extends the device list view with details for a device overdue for maintenance: a time, the
 * operator's id and name, and when and under which id the overdue entry was ignored. Each field is
 * a plain property reached through its getter and setter pair.
 */
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;

/**
 * 超期未保养装置vo
 */

public class NoMaintainDeviceVo extends DeviceListView {


    /**
     * java.util.Date is mutable and the getter returns this same instance, so a caller that
     * changes it changes this object.
     */
    private Date mainteTime;//时间

    private Long operator;//操作人

    private String operatorName;//操作人名称

    private Date ignoreTime;//忽略时间

    private Long ignoreId;//忽略id

    public Date getMainteTime() {
        return mainteTime;
    }

    public void setMainteTime(Date mainteTime) {
        this.mainteTime = mainteTime;
    }

    public Long getOperator() {
        return operator;
    }

    public void setOperator(Long operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Date getIgnoreTime() {
        return ignoreTime;
    }

    public void setIgnoreTime(Date ignoreTime) {
        this.ignoreTime = ignoreTime;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Long getIgnoreId() {
        return ignoreId;
    }

    public void setIgnoreId(Long ignoreId) {
        this.ignoreId = ignoreId;
    }
}
