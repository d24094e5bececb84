/*
 * Enumerates the review states of a dose monitoring record, each holding an integer code from 0 to
 * 5 and a display label, with a static lookup from code to label.
 */
package cn.belrilia.modules.health.dosemonitor.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 状态
 *
 */
@Getter
@AllArgsConstructor
public enum DoseMonitorStatusEnum {

    /**
     * 草稿
     */
    DRAF(0, "草稿"),
    /**
     * 待审核
     */
    CHECKING(1, "待审核"),
    /**
     * 退回
     */
    BREAKED(2, "退回"),
    /**
     * 审核完成
     */
    CHECKED(3, "审核完成"),

    /**
     * 全流程数据-无需审核
     */
    NOCHECK_FROMWANDA(4, "全流程数据-无需审核"),

    /**
     * 无需审核
     */
    NOCHECK(5, "无需审核");

    private final Integer key;
    private final String value;

    /**
     * Linear scan over values(): 2 yields the BREAKED label, while a null key or an unmatched code
     * such as 6 returns null instead of throwing.
     */
    public static String getValue(Integer key) {
        if (key == null) {
            return null;
        }
        for (DoseMonitorStatusEnum type : DoseMonitorStatusEnum.values()) {
            if (Objects.equals(key, type.getKey())) {
                return type.getValue();
            }
        }
        return null;
    }
}
