/*
 * Lists the three ways a notice receiver can get a notice, each pairing a display name with the
 * string code stored for it.
 */
package cn.belrilia.modules.health.enums.sysParam;

/**
 * 通知接收方式
 */
public enum SysNoticeStateEnum {
    send("发送", "1"),

    separate("分送", "2"),

    copy("抄送", "3");

    private final String name;

    private final String value;

    SysNoticeStateEnum(String name, String value) {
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
