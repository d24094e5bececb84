/*
 * Maps company scale codes 1 to 5 to display names, from large through micro to unclassified, with
 * Lombok generating the key and value getters.
 */
package cn.belrilia.modules.health.supervise.enums.company;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CompanyScaleEnum {
    L((byte)1, "大型企业"),
    M((byte)2, "中型企业"),
    S((byte)3, "小型企业"),
    X((byte)4, "微型企业"),
    U((byte)5, "未划分"),
    ;
    private final Byte key;
    private final String value;
    /**
     * Gives an empty string for a null or unmatched key, while getEnum gives null, so choose by
     * what the caller handles.
     */
    public static String getValue(Byte key) {
        if (key == null) {
            return "";
        }
        return Arrays.stream(CompanyScaleEnum.values()).filter(e -> Objects.equals(key, e.getKey()))
                .findFirst().map(CompanyScaleEnum::getValue).orElse("");
    }
    public static CompanyScaleEnum getEnum(Byte key) {
        return Arrays.stream(CompanyScaleEnum.values()).filter(e -> Objects.equals(e.getKey(), key))
                .findFirst().orElse(null);
    }
}
