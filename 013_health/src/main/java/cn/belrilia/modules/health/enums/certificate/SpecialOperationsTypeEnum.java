/*
 * Integer codes 1 to 10 for special operation categories, with a code-to-name lookup.
 */
package cn.belrilia.modules.health.enums.certificate;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 特种作业类别，与 SpecialOperationsDetailTypeEnum 的 fcode 对应
 */
@Getter
@AllArgsConstructor
public enum SpecialOperationsTypeEnum {
    DGZY(1, "电工作业"),
    HJYRQGZY(2, "焊接与热切割作业"),
    GCZY(3, "高处作业"),
    ZLYKTZY(4, "制冷与空调作业"),
    MKAQZY(5, "煤矿安全作业"),
    JSFJSKSAQZY(6, "金属非金属矿山安全作业"),
    SYTRQAQZY(7, "石油天然气安全作业"),
    YJSCAQZY(8, "冶金（有色）生产安全作业"),
    WXHXPAQZY(9, "危险化学品安全作业"),
    YHBZAQZY(10, "烟花爆竹安全作业");

    private final Integer code;
    private final String name;

    /**
     * Returns an empty string, not null, for an unknown or null code, so 11 gives "" while 3 gives
     * 高处作业.
     */
    public static String getNameByCode(Integer code) {
        for (SpecialOperationsTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
