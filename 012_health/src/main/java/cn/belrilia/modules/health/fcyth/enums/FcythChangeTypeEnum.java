/*
 * Byte codes for how an enterprise's inclusion status changed, each paired with a Chinese label.
 * Codes 1–7 name the change kinds, and 51–53 name specific grounds for automatic inclusion.
 * getValue and getKey convert in each direction by a linear scan and return null for null, blank
 * or unmatched input. getClueCode groups the three clue-driven kinds for callers that filter on
 * them.
 */
package cn.belrilia.modules.health.fcyth.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description 变更类型
 **/
@AllArgsConstructor
@Getter
public enum FcythChangeTypeEnum {
    CHANGE_INTO_DUST((byte) 1, "变更纳入"),
    CHANGE_OUT_DUST((byte) 2, "变更退出"),
    CLUE_INTO((byte) 3, "审核协管线索认定纳入"),
    CLUE_BACK((byte) 4, "审核协管线索认定退出"),
    CLUE_AUTO((byte) 5, "线索自动纳入粉尘"),
    APPEAL_BACK((byte) 6, "经申诉退出"),
    EXIT_AFTER_UPDATE((byte) 7, "更新后退出"),
    /**
     * Codes jump from 7 to 51. Lookups compare by value, so the gap needs no filler constants.
     */
    CLUE_AUTO_1((byte) 51, "15个工作日未进行审核，系统自动变更为粉尘重点企业"),
    CLUE_AUTO_2((byte) 52, "近2年出现过尘肺病或疑似尘肺病患者的企业"),
    CLUE_AUTO_3((byte) 53, "存在特定粉尘检测结果超标，且接害人数大于10人"),
    ;

    private final Byte key;

    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }
        for (FcythChangeTypeEnum type : FcythChangeTypeEnum.values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }
        return null;
    }

    /**
     * The trimmed text must equal a whole label. A prefix or partial label returns null.
     */
    public static Byte getKey(String value) {
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }
        for (FcythChangeTypeEnum type : FcythChangeTypeEnum.values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }
        return null;
    }

    /**
     * Returns keys [3, 4, 5] in a fixed-size list built on each call, so add or remove throws
     * UnsupportedOperationException. Codes 51–53 are not included.
     */
    public static List<Byte> getClueCode() {
        return Arrays.asList(FcythChangeTypeEnum.CLUE_INTO.getKey(), FcythChangeTypeEnum.CLUE_BACK.getKey(), FcythChangeTypeEnum.CLUE_AUTO.getKey());
    }
}
