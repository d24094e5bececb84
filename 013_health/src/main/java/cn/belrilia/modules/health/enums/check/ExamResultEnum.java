/*
 * Exam conclusions with string codes, display names and a group code. Lookups go by code for the
 * name or group, and by name for the constant.
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 体检结论，code 为 "1" 到 "6"
 */
@Getter
@AllArgsConstructor
public enum ExamResultEnum {
    noraml("1", "目前未见异常", "1"),
    recheck("2", "复查", "2"),
    so("3", "疑似职业病", "3"),
    oc("4", "职业禁忌证", "4"),
    other("5", "其他疾病或异常", "1"),
    mis("6", "缺项", "6");

    private final String code;
    private final String name;
    /** 结果分组：未见异常与其他疾病或异常同组 */
    private final String group;

    /**
     * Returns null for an unknown or null code.
     */
    public static String getName(String code) {
        for (ExamResultEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by the Chinese display name. The name must match exactly, so text with extra
     * spaces returns null.
     */
    public static ExamResultEnum getThisEnumByName(String name) {
        for (ExamResultEnum e : values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Collapses codes into groups: "5" maps to "1" and the others map to their own code, so "5"
     * and "1" fall in one bucket when grouping. Unknown codes give null.
     */
    public static String getGroup(String code) {
        for (ExamResultEnum e : values()) {
            if (e.code.equals(code)) {
                return e.group;
            }
        }
        return null;
    }
}
