/*
 * Holds reform counts across four type categories as int fields with plain getters and setters,
 * each reading 0 until set.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

/**
 * Unlike the Lombok summary classes, the accessors here are hand-written, so a new category needs
 * its own field, getter and setter.
 */
public class ReformTypeCountSummaryVo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 管理
    private int manage;
    // 人员
    private int employees;
    // 设施/设备及物料
    private int deviceAndMateriel;
    // 作业场所
    private int workPlace;

    public int getManage() {
        return manage;
    }

    public void setManage(int manage) {
        this.manage = manage;
    }

    public int getEmployees() {
        return employees;
    }

    public void setEmployees(int employees) {
        this.employees = employees;
    }

    public int getDeviceAndMateriel() {
        return deviceAndMateriel;
    }

    public void setDeviceAndMateriel(int deviceAndMateriel) {
        this.deviceAndMateriel = deviceAndMateriel;
    }

    public int getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(int workPlace) {
        this.workPlace = workPlace;
    }
}
