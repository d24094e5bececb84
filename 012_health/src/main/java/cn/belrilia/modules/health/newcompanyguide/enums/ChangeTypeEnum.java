/*
 * Maps byte change-type codes 0 through 7 to display labels, with lookups by code, by label, and
 * by code to the constant itself. Every lookup is a linear scan over values() and answers null
 * when nothing matches.
 */
package cn.belrilia.modules.health.newcompanyguide.enums;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ChangeTypeEnum {
    RENEW((byte) 0, "恢复为原有的企业类型"),
    HAZARD((byte) 1, "确认存在职业病危害因素"),
    PAUSED((byte) 2, "项目暂停建设"),
    NO_HAZARD((byte) 3, "其他类型企业-不存在职业病危害因素"),
    NOT_NEW((byte) 4, "其他类型企业-不属于新建企业"),
    MIGRATED((byte) 5, "其他类型企业-已失效(企业迁移)"),
    CANCELLED((byte) 6, "其他类型企业-已失效(企业注销)"),
    TERMINATED((byte) 7, "其他类型企业-已失效(项目建设终止)");

    private final Byte key;
    private final String value;

    public static String getValue(Byte key) {
        if (key == null) {
            return null;
        }

        for (ChangeTypeEnum type : values()) {
            if (Objects.equals(key, type.key)) {
                return type.value;
            }
        }

        return null;
    }

    public static Byte getKey(String value) {
        // Blank input, including whitespace only, returns null before any trimming happens.
        if (CharSequenceUtil.isBlank(value)) {
            return null;
        }

        for (ChangeTypeEnum type : values()) {
            if (Objects.equals(value.trim(), type.value)) {
                return type.key;
            }
        }

        return null;
    }

    public static ChangeTypeEnum getEnum(Byte key) {
        // Unlike getValue there is no explicit null check, but a null key equals no constant's
        // key, so the stream finds nothing and the result is null.
        return Arrays.stream(values()).filter(t -> Objects.equals(t.getKey(), key)).findFirst().orElse(null);
    }

}
