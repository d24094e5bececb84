/*
 * Classifies risk types, each with a label, a two-digit string code and a byte value. In every
 * constant the code is the value plus one, zero-padded, so "09" and 8 both identify JJCB. Lookups
 * by value or by code scan values() and return null on no match.
 */
package cn.belrilia.modules.health.enums.reform;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum RiskTypeEnum {
    DECLARE("申报","01", (byte) 0),
    PHYSICALEXAMINATION("体检","02", (byte) 1),
    CHECK("检测", "03",(byte) 2),
    TRAINING("培训","04", (byte) 3),
    THREESIMULTANEOUS("三同时","05", (byte) 4),
    PROTECTEQUIPFIRST("个人防护用品","06", (byte) 5),
    WARNSIGN("警示标志","07", (byte) 6),
    HEALTHMANAGEFILES("职业卫生档案","08", (byte) 7),
    JJCB("检测超标","09", (byte) 8),
    JJZ("禁忌症","10", (byte) 9),
    YSZYB("疑似职业病","11", (byte) 10),
    PERSONDOSE("个人剂量监测","12", (byte) 11),
    PHYSICAL_EXCEPTION("体检结果异常","13", (byte) 12),
    ;

    private final String name;
    /**
     * Codes are strings with a leading zero for single digits, so they must be matched as text,
     * not parsed numbers.
     */
    private final String code;

    private final byte value;

    public static String getNameByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (RiskTypeEnum level : RiskTypeEnum.values()) {
            // After the null check, the argument is unboxed and compared numerically with the
            // primitive byte field.
            if (level.getValue() == value) {
                return level.name;
            }
        }
        return null;
    }

    public static RiskTypeEnum getByType(Byte type) {
        for (RiskTypeEnum typeEnum : RiskTypeEnum.values()) {
            // The same unboxing comparison as above: code 12 returns PHYSICAL_EXCEPTION.
            if (typeEnum.getValue() == type) {
                return typeEnum;
            }
        }
        return null;
    }

    /**
     * Objects.equals makes a null code unequal to every constant, so null returns null. The
     * leading zero is required: "9" finds nothing, while "09" finds JJCB.
     */
    public static RiskTypeEnum getByCode(String code) {
        for (RiskTypeEnum typeEnum : RiskTypeEnum.values()) {
            if (Objects.equals(code, typeEnum.getCode())) {
                return typeEnum;
            }
        }
        return null;
    }
}
