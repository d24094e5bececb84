/*
 * Translates byte codes 0 to 5, which describe how complete a project's materials are, into labels
 * and back. Lookups return null for null, blank or unmatched input.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum LackMaterialSituationEnum {
    /**
     * Key 0 carries a dash label, so a stored 0 renders as a placeholder rather than as null.
     */
    NULL((byte) 0, "—"),
    OK((byte) 1, "资料已完整"),
    NONE((byte) 2, "资料有缺失"),
    YP((byte) 3, "缺预评价报告"),
    SJ((byte) 4, "缺防护设施设计专篇"),
    KP((byte) 5, "缺控制效果评价报告");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (LackMaterialSituationEnum type : values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }

        return null;
    }

    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }

        for (LackMaterialSituationEnum type : values()) {
            // Labels are matched after trimming, so passing the dash label to getKey returns 0.
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }
}
