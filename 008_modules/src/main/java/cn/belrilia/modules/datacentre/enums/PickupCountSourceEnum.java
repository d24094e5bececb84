/*
 * Five source kinds with lower-case constant names and codes 1 to 5; getName and getCodeByName
 * convert between code and label, and both answer null when nothing matches.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import org.springframework.util.StringUtils;

public enum PickupCountSourceEnum {
    declare("申报数据",1),
    reportInfo("评估报告编辑数据",2),
    riskInfo("职业病危害因素接触一览表",3),
    supervise("监管认定",4),
    none("无依据",5);
    private String name;
    private Integer code;

    PickupCountSourceEnum(String name, Integer code){
        this.name = name;
        this.code = code;
    }

    /**
     * Objects.equals compares the boxed Integer by value, so getName(4) returns supervise's label
     * and getName(6) returns null.
     */
    public static String getName(Integer code){
        if(code == null){
            return null;
        }
        for(PickupCountSourceEnum item : PickupCountSourceEnum.values()){
            if(Objects.equals(item.getCode() , code)){
                return item.name;
            }
        }
        return null;
    }

    /**
     * Matches the whole label exactly; null and "" short-circuit to null through Spring's
     * StringUtils.isEmpty.
     */
    public static Integer getCodeByName(String name){
        if(StringUtils.isEmpty(name)){
            return null;
        }
        for(PickupCountSourceEnum item : PickupCountSourceEnum.values()){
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
     * Setters change the one shared constant, which affects every later lookup in both directions.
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
