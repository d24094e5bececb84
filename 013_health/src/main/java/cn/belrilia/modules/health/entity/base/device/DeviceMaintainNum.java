/*
 * Adds a maintained count and an expected maintenance count to the device list view, as plain bean
 * properties with no check between the two.
 */
package cn.belrilia.modules.health.entity.base.device;

public class DeviceMaintainNum extends DeviceListView {

    /**
     * Boxed Integer, so it reads null until set.
     */
    private Integer maintainNum;//保养数量

    private Integer shouldMaintainNum;//应该保养数量

    public Integer getMaintainNum() {
        return maintainNum;
    }

    public void setMaintainNum(Integer maintainNum) {
        this.maintainNum = maintainNum;
    }

    public Integer getShouldMaintainNum() {
        return shouldMaintainNum;
    }

    public void setShouldMaintainNum(Integer shouldMaintainNum) {
        this.shouldMaintainNum = shouldMaintainNum;
    }
}
