/*
 * Dictionary of health-check stages keyed by integer code, with a lookup that falls back to the
 * is_null constant.
 */
package cn.belrilia.modules.health.enums.servicedemand;

import java.util.Arrays;
import java.util.Optional;

/**
 * 检查类型字典
 */
public enum CheckTypeEnum {
    before(1, "上岗前"),
    between(2, "在岗期间"),
    leave(3, "离岗时"),
    now(4, "应急"),
    after(5, "离岗后"),
    is_null(-1, null);
    private String name;
    private Integer code;
    CheckTypeEnum(Integer code,String name){
        this.name=name;
        this.code=code;
    }
    public String getName(){
        return name;
    }
    public Integer getCode(){
        return code;
    }

    public static CheckTypeEnum getThisEnumByCode(Integer code){
        // A null or unmatched code returns is_null, whose code is -1 and whose name is null, in
        // place of Java null.
        Optional<CheckTypeEnum> opt = Arrays.stream(CheckTypeEnum.values()).filter(s -> s.getCode().equals(code)).findFirst();
        return opt.isPresent()? opt.get(): is_null;
    }
}
