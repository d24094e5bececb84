/*
 * Lists exception causes for personal-dose monitoring checks, each with a Chinese description and
 * a numeric string code from "1" to "5".
 */
package cn.belrilia.modules.health.enums.pdmonitor;

public enum PdMonitorCheckExceptionEnum {
    PDMONITOR_EXCEPTION("个人剂量计异常", "1"),
    CONTACT_TOO_LONG("人员接触时间过长", "2"),
    PERSONNEL_ERROR("人员操作失误", "3"),
    EMERGENCY_HANDLING("出现应急处置操作","4"),
    DEVICE_EXCEPTION("设备防护异常","5");

    /**
     * Codes are strings, not integers, and there is no lookup by code, so callers compare against
     * getValue() themselves.
     */
    PdMonitorCheckExceptionEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
