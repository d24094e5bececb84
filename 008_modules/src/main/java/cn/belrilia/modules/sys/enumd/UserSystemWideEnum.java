/*
 * Lists system identifiers, each with a label, an Integer code and a string form of that code, and
 * provides linear lookups between code and label. Both lookups use Objects.equals and return null
 * for null or unmatched input.
 */
package cn.belrilia.modules.sys.enumd;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 系统标识
 *
 */
@AllArgsConstructor
@Getter
public enum UserSystemWideEnum {
    ZLWQ("浙里卫企-监管端",0,"0,"),
    RHO("放射卫生-监管端",1,"1,"),
    MAINTENANCE("运维端",2,"2,"),
    ZLWQ_COMPANY("用人单位端",3,"3,"),
    OLINETRAIN("在线培训",4,"4,"),
    RHO_COMPANY("放射诊疗机构端",5,"5,"),
    ZLWQ_ORGANIZATION("专业机构端",6,"6,"),
    ZLWQ_YC("浙里卫企-小微企业-监管端",7,"7"),
    COMPANY_YC("浙里卫企-小微企业-企业端",8,"8"),
    ZLWQ_DY("浙里卫企-东阳市职业卫生管理系统-监管端",9,"9");


    private final String name;
    private final Integer code;
    private final String codeStr;


    /**
     * Compares by value, so getNameByValue(5) returns "放射诊疗机构端", and a code outside 0 to 9 returns
     * null.
     */
    public static String getNameByValue(Integer code) {
        if (code == null) {
            return null;
        }
        for (UserSystemWideEnum c : UserSystemWideEnum.values()) {
            if (Objects.equals(c.getCode(),code)) {
                return c.name;
            }
        }
        return null;
    }

    /**
     * The label must match exactly: getValueByName("运维端") returns 2, but "浙里卫企-监管端" does not match
     * the longer "浙里卫企-小微企业-监管端", which maps to 7.
     */
    public static Integer getValueByName(String name) {
        if (name == null) {
            return null;
        }
        for (UserSystemWideEnum c : UserSystemWideEnum.values()) {
            if (Objects.equals(c.getName(),name)) {
                return c.getCode();
            }
        }
        return null;
    }
}
