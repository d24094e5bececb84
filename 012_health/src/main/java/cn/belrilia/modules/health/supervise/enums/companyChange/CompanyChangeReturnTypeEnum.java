/*
 * Enumerates the two return types for a company change, before work is scheduled (1) and after
 * (2), with lookups between code and display name.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 企业变更-退回类型枚举常量
 */
@Getter
@AllArgsConstructor
public enum CompanyChangeReturnTypeEnum {
    not("工作未安排时",1),
    already("工作已安排时",2),
    ;
    private String name;
    private Integer code;

    public static String getName(Integer code){
        if(Objects.nonNull(code)){
            for (CompanyChangeReturnTypeEnum c : CompanyChangeReturnTypeEnum.values()) {
                if(Objects.equals(c.getCode(), code)){
                    return c.name;
                }
            }
        }
        return null;
    }
    /**
     * Exact string match over both constants; a null or empty name skips the loop and returns
     * null, as does a name matching neither.
     */
    public static Integer getCode(String name){
        if(Objects.nonNull(name) && !name.isEmpty()){
            for (CompanyChangeReturnTypeEnum c : CompanyChangeReturnTypeEnum.values()) {
                if(c.getName().equals(name)){
                    return c.getCode();
                }
            }
        }
        return null;
    }
}
