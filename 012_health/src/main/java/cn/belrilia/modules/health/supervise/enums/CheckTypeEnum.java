/*
 * Check types, each pairing a full display name, a string code from "1" to "6" and a short name;
 * Jackson writes each constant as an object with these fields. Both static lookups scan every
 * constant and compare by string code, returning null for a null or unknown code.
 */
package cn.belrilia.modules.health.supervise.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CheckTypeEnum {
    before("上岗前职业健康检查","1","上岗"),
    on("在岗期间职业健康检查", "2","在岗"),
    leave("离岗时职业健康检查","3","离岗"),
    recheck("复查","4","复查"),
    eme("应急健康检查", "5","应急"),
    left("离岗后健康检查", "6","离岗后");

    private String name;
    private String code;

    private String shortName;

    CheckTypeEnum(String name, String code,String shortName) {
        this.name = name;
        this.code = code;
        this.shortName = shortName;
    }

    /**
     * Matching is exact String.equals, so a padded or zero-prefixed code such as "02" or " 2"
     * matches nothing and yields null.
     */
    public static String getName(String code){
        if(code==null){
            return null;
        }

        for(CheckTypeEnum c : CheckTypeEnum.values()){
            if(c.getCode().equals(code)){
                return c.name;
            }
        }
        return null;

    }

    /**
     * Same scan as getName but returns the short label. Code "4" gives the same text from both
     * methods, since recheck's full and short names are equal.
     */
    public static String getShortName(String code){
        if(code==null){
            return null;
        }

        for(CheckTypeEnum c : CheckTypeEnum.values()){
            if(c.getCode().equals(code)){
                return c.shortName;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
