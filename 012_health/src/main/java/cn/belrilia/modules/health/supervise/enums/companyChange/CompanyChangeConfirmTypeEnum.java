/*
 * Enumerates how a company change is confirmed (none, manual or automatic) as codes 0 to 2, with
 * static lookups in both directions between code and display name.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 企业变更-用人单位变更确认方式枚举常量
 */
@Getter
@AllArgsConstructor
public enum CompanyChangeConfirmTypeEnum {
    no("无", 0),
    hand("手动", 1),
    auto("自动", 2),
    ;
    private final String name;
    private final Integer code;

    public static String getName(Integer code){
        if(Objects.nonNull(code)){
            for (CompanyChangeConfirmTypeEnum c : CompanyChangeConfirmTypeEnum.values()) {
                if(Objects.equals(c.getCode(), code)){
                    return c.name;
                }
            }
        }
        return null;
    }
    /**
     * Matches the display name exactly, so the name of hand yields 1; a null, empty or unknown
     * name yields null, as does getName for a null or unknown code.
     */
    public static Integer getCode(String name){
        if(Objects.nonNull(name) && !name.isEmpty()){
            for (CompanyChangeConfirmTypeEnum c : CompanyChangeConfirmTypeEnum.values()) {
                if(c.getName().equals(name)){
                    return c.getCode();
                }
            }
        }
        return null;
    }
}
