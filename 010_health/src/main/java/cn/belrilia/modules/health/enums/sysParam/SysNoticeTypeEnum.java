/*
 * Lists the six kinds of notice receiver, each with a display name and the string code kept for
 * it, the codes running from "1" to "6".
 */
package cn.belrilia.modules.health.enums.sysParam;

/**
 * 通知接收方类型
 */
public enum SysNoticeTypeEnum {
    org("组织", "1"),

    company("企业", "2"),

    area("区域", "3"),

    third("服务机构", "4"),

    indu("行业", "5"),

    controlduty("控制性监督企业", "6");

    private final String name;

    private final String value;

    SysNoticeTypeEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
