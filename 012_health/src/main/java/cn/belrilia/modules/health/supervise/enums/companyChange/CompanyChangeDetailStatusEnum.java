/*
 * Enumerates the states of a change detail row (pending confirmation 0, returned 1, confirmed 2,
 * draft 3) with static lookups between code and display name.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 企业变更-数据变更明细状态枚举常量
 */
@Getter
@AllArgsConstructor
public enum CompanyChangeDetailStatusEnum {
    PENDING_CONFIRMATION("待确认",0),
    RETURNED("退回",1),
    CONFIRMED("确认",2),
    DRAFT("草稿",3),
    ;
    private final String name;
    private final Integer code;

    /**
     * Objects.equals compares the Integer values, so any boxed 2 gives the confirmed name; a null
     * or unmatched code returns null rather than throwing.
     */
    public static String getName(Integer code){
        if(Objects.nonNull(code)){
            for (CompanyChangeDetailStatusEnum c : CompanyChangeDetailStatusEnum.values()) {
                if(Objects.equals(c.getCode(), code)){
                    return c.name;
                }
            }
        }
        return null;
    }
    public static Integer getCode(String name){
        if(Objects.nonNull(name) && !name.isEmpty()){
            for (CompanyChangeDetailStatusEnum c : CompanyChangeDetailStatusEnum.values()) {
                if(c.getName().equals(name)){
                    return c.getCode();
                }
            }
        }
        return null;
    }
}
