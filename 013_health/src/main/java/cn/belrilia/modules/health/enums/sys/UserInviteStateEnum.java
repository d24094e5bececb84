/*
 * Defines only the pending invitation state, with byte code 0.
 */
package cn.belrilia.modules.health.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 用户邀请状态
 */
@Getter
@AllArgsConstructor
public enum UserInviteStateEnum {
    pending((byte) 0, "待接受");

    private final Byte value;
    private final String name;
}
