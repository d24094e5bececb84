/*
 * Lists five status transitions, each with a label and a code from 1 to 5, and converts both ways:
 * getName from code to label, getCodeByName from label to code.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import org.springframework.util.StringUtils;

public enum CompanyChange2025TypeEnum {
    CLOSE_TO_NORMAL("由已关停恢复正常营业",1),
    GREATER_TO_LESS("由接害人数≥3人变更为接害人数＜3人",2),
    LESS_TO_NODATA("由接害人数＜3人变更为接害人数无数据",3),
    LESS_TO_GREATER("由接害人数＜3人变更为接害人数＞3人",4),
    SUSPEND_TO_NORMAL("由暂停营业恢复正常营业",5);

    private String name;
    private Integer code;

    CompanyChange2025TypeEnum(String name, Integer code){
        this.name = name;
        this.code = code;
    }

    /**
     * Objects.equals compares the boxed codes by value; null or unmatched input returns null.
     */
    public static String getName(Integer code){
        if(code == null){
            return null;
        }
        for(CompanyChange2025TypeEnum item : CompanyChange2025TypeEnum.values()){
            if(Objects.equals(item.getCode() , code)){
                return item.name;
            }
        }
        return null;
    }

    /**
     * Needs an exact, case-sensitive match on the full label; Spring's StringUtils.isEmpty sends
     * null and "" straight to null.
     */
    public static Integer getCodeByName(String name){
        if(StringUtils.isEmpty(name)){
            return null;
        }
        for(CompanyChange2025TypeEnum item : CompanyChange2025TypeEnum.values()){
            if(item.getName().equals(name)){
                return item.getCode();
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Each enum constant is one shared instance, so setting a name or code here changes what every
     * later lookup returns.
     */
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
