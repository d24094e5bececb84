/*
 * Dictionary of training types keyed by the integer codes 1 to 5, plus an is_null constant that a
 * lookup returns when nothing else matches.
 */
package cn.belrilia.modules.health.enums.servicedemand;

import java.util.Arrays;
import java.util.Optional;

/**
 * 培训类型字典
 */
public enum TrainTypeEnum {
    before(1, "上岗前劳动者培训"),
    between(2, "在岗期间劳动者培训"),
    main(3, "主要负责人培训"),
    manager(4, "职业卫生管理人员培训"),
    other(5, "其他培训"),
    is_null(-1, null);

    private String name;
    private Integer code;
    TrainTypeEnum(Integer code,String name){
        this.name=name;
        this.code=code;
    }
    public String getName(){
        return name;
    }
    public Integer getCode(){
        return code;
    }

    public static TrainTypeEnum getThisEnumByCode(Integer code){
        // Passing -1 matches is_null directly, which gives the same result as a null or unknown
        // code such as 6.
        Optional<TrainTypeEnum> opt = Arrays.stream(TrainTypeEnum.values()).filter(s -> s.getCode().equals(code)).findFirst();
        return opt.isPresent()? opt.get(): is_null;
    }
}
