/*
 * Byte codes 0 to 5 for the rectification workflow: draft, pending rectification, pending
 * acceptance, returned, finished and no rectification needed.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 整改状态
 */
@Getter
@AllArgsConstructor
public enum ReformStatusEnum {
    CG((byte) 0, "草稿"),
    DZG((byte) 1, "待整改"),
    DYS((byte) 2, "待验收"),
    TH((byte) 3, "退回"),
    WC((byte) 4, "已完成"),
    WXZG((byte) 5, "无需整改");

    private final Byte value;
    private final String name;

    /**
     * A null or out-of-range code gives an empty string.
     */
    public static String getNameByValue(Byte value) {
        for (ReformStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
