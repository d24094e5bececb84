/*
 * Lists company menu types, each with a byte type code and a Chinese description. Lombok generates
 * the constructor and getters, and getEnum maps a stored code back to its constant.
 */
package cn.belrilia.modules.health.enums.sys;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyMenuTypeEnum {

    NEW_COMPANY((byte) 1, "新建企业"),
    MICRO_COMPANY((byte) 2, "越城小微企业"),
    EXIST_RADIOACTIVITY((byte) 3, "非医用放射用人单位"),
    RISK_BETA((byte) 4, "风险试点");

    private final Byte type;
    private final String typeDescription;


    /**
     * Objects.equals means a null argument matches no constant. Both null and unknown codes return
     * null instead of throwing.
     */
    public static CompanyMenuTypeEnum getEnum(Byte type) {
        return Arrays.stream(CompanyMenuTypeEnum.values())
                .filter(e -> Objects.equals(e.getType(), type))
                .findFirst()
                .orElse(null);
    }
}
