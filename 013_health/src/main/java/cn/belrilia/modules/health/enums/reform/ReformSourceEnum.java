/*
 * Byte codes for where a rectification comes from. The codes are not contiguous (1, 2, 4, 11), so
 * they cannot serve as array indexes.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 整改来源，与 ReformSourceLiteEnum 同值域
 */
@Getter
@AllArgsConstructor
public enum ReformSourceEnum {
    sceneInspection((byte) 1, "隐患排查"),
    supervise((byte) 2, "监督检查"),
    harmFactorInspection((byte) 4, "职业病危害因素检测"),
    evaluationManage((byte) 11, "评价管理");

    private final Byte value;
    private final String name;

    /**
     * A null or unmatched code, such as 3, gives an empty string.
     */
    public static String getSourceNameByValue(Byte value) {
        for (ReformSourceEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return "";
    }
}
