/*
 * Byte codes for message business types: 1 notice, 2 reminder, 3 work.
 */
package cn.belrilia.modules.health.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 消息业务类型
 */
@Getter
@AllArgsConstructor
public enum MessageBusinessTypeEnum {
    notice((byte) 1, "通知"),
    remind((byte) 2, "提醒"),
    work((byte) 3, "工作");

    private final Byte value;
    private final String name;
}
