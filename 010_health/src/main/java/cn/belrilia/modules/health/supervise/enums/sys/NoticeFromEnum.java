/*
 * Notice sources, each carrying a name string; received has the name received.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

/**
 * 通知来源
 */
public enum NoticeFromEnum {
    received("received");

    private final String name;

    NoticeFromEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
