/*
 * Publish states of a reminder message push, each holding a display label and a byte code; codes 0
 * to 3 run draft, waiting to publish, published, cancelled.
 */
package cn.belrilia.modules.platform.enums.sys;

/**
 * <p> 消息推送
 *
 */
public enum RemindMessagePushStateEnum {

    draft("草稿", (byte) 0),       // 草稿
    processing("待发布",(byte) 1),  // 待发布
    processSuccess("已发布",(byte) 2), // 已发布
    processCancel("取消",(byte) 3); // 取消

    private Byte state;

    private String value;

    RemindMessagePushStateEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
