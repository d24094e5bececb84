/*
 * Sources a log entry can come from, each with a byte code, a short name and a longer description,
 * all exposed only through getters.
 */
package cn.belrilia.modules.datacentre.enums.log;

public enum LogSourceEnum {

    /**
     * Codes do not follow declaration order, and no constant uses 4.
     */
    company((byte)1, "用人单位","企业端"),
    supervise((byte)3, "监管","监管"),

    organization((byte)2, "专业机构","专业机构"),

    patrol((byte)5, "乡镇协管", "乡镇协管"),

    fwgj((byte)6, "服务管家", "专业机构（服务管家）");

    private Byte code;
    /**
     * 名称
     */
    private String name;
    private String desc;

    private LogSourceEnum(Byte code, String name, String desc){
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
