/*
 * Three unit types with codes 1 to 3, converted between code and label; unlike the reverse lookup,
 * getName never returns null.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import org.springframework.util.StringUtils;

public enum CompanyTypeEnum {

    ONE("用人单位",1),
    TWO("外包单位",2),
    THIRD("用人兼外包单位",3);


    private String name;
    private Integer code;

    CompanyTypeEnum(String name, Integer code){
        this.name = name;
        this.code = code;
    }

    /**
     * Null or an unknown code such as 9 falls back to the same text ONE is built with, so a
     * missing type reads as ONE's label.
     */
    public static String getName(Integer code){
        if(code == null){
            return "用人单位";
        }
        for(CompanyTypeEnum item : CompanyTypeEnum.values()){
            if(Objects.equals(item.getCode() , code)){
                return item.name;
            }
        }
        return "用人单位";
    }

    /**
     * An empty or unmatched label returns null, not ONE's code, so the two lookups treat bad input
     * differently.
     */
    public static Integer getCodeByName(String name){
        if(StringUtils.isEmpty(name)){
            return null;
        }
        for(CompanyTypeEnum item : CompanyTypeEnum.values()){
            if(item.getName().equals(name)){
                return item.getCode();
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
