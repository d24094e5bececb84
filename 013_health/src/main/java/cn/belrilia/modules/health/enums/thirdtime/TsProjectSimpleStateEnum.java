/*
 * Byte codes for each phase's progress: 0 not started, 1 in progress, 2 finished.
 */
package cn.belrilia.modules.health.enums.thirdtime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 三同时各阶段的状态
 */
@Getter
@AllArgsConstructor
public enum TsProjectSimpleStateEnum {
    NOT_START((byte) 0, "未开始"),
    ING((byte) 1, "进行中"),
    FINISH((byte) 2, "已完成");

    private final Byte code;
    private final String name;
}
