/*
 * Converts in both directions between company exception-list types (1 and 2) and their labels.
 * Each lookup scans the constants and returns null on null, empty or unmatched input.
 */
package cn.belrilia.modules.health.supervise.enums.exceptionlist;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum CompanyExceptionListTypeEnum {
    Victims("接害人数", 1),
    /**
     * The label for code 2 is "自动", so getCode("自动") resolves to this constant and returns 2.
     */
    BussinessState("自动", 2);


    private String name;

    private Integer code;

    public static String getName(Integer code) {
        if (Objects.nonNull(code)){
            for (CompanyExceptionListTypeEnum c : CompanyExceptionListTypeEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }
    /**
     * Compares labels exactly with String.equals. The first constant in declaration order wins,
     * and null is returned when no label matches.
     */
    public static Integer getCode(String name) {
        if (Objects.nonNull(name)&&!name.isEmpty()){
            for (CompanyExceptionListTypeEnum c : CompanyExceptionListTypeEnum.values()) {
                if (c.getName().equals(name)) {
                    return c.getCode();
                }
            }
        }
        return null;
    }


}
