/*
 * Maps byte clue-type codes 1–4 to Chinese labels and back. The labels for 3 and 4 are the same
 * text as change types 52 and 53. Converting by label between the two enums therefore yields
 * different keys, for example 3 here versus 52 there. Lookups return null for null, blank or
 * unknown input.
 */
package cn.belrilia.modules.health.fcyth.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description 线索类型
 **/
@AllArgsConstructor
@Getter
public enum FcythClueTypeEnum {
    TYPE_1((byte) 1, "疑似数据"),
    TYPE_2((byte) 2, "乡镇协管提交的线索"),
    TYPE_3((byte) 3, "近2年出现过尘肺病或疑似尘肺病患者的企业"),
    TYPE_4((byte) 4, "存在特定粉尘检测结果超标，且接害人数大于10人"),
    ;

    private final Byte key;

    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }
        for (FcythClueTypeEnum type : FcythClueTypeEnum.values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }

    /**
     * A TYPE_2 label padded with spaces trims to an exact match and returns 2. Text that only
     * contains a label returns null.
     */
    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }
        for (FcythClueTypeEnum type : FcythClueTypeEnum.values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }
        return null;
    }
}
