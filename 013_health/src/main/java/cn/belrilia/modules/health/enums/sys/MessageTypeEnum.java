/*
 * Defines a single message type, notice, with byte code 1.
 */
package cn.belrilia.modules.health.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 消息类型
 */
@Getter
@AllArgsConstructor
public enum MessageTypeEnum {
    notice((byte) 1, "通知");

    private final Byte value;
    private final String name;
}
