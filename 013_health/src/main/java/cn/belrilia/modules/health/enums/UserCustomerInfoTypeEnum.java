/*
 * Customer info type codes with a single constant, looked up from its Integer value.
 */
package cn.belrilia.modules.health.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UserCustomerInfoTypeEnum {
    COMPANY(1, "公司基本信息");

    private final Integer value;
    private final String name;

    /**
     * Linear search over values(). Any value other than 1, including null, yields null, since
     * Integer.equals is false for null.
     */
    public static UserCustomerInfoTypeEnum getEnum(Integer value) {
        for (UserCustomerInfoTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
