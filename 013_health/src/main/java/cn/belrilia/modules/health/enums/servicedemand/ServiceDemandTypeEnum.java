/*
 * Dictionary of service demand types (health check, hazard-factor detection, training and
 * evaluation), keyed by integer code.
 */
package cn.belrilia.modules.health.enums.servicedemand;

import java.util.Arrays;
import java.util.Optional;

/**
 * 需求类型字典
 */
public enum ServiceDemandTypeEnum {
    check(1, "职业健康检查"),
    inspect(2, "职业病危害因素检测"),
    education(3, "教育培训"),
    evaluate(4, "评价工作"),
    is_null(-1, null);
    private String name;
    private Integer code;
    ServiceDemandTypeEnum(Integer code,String name){
        this.name=name;
        this.code=code;
    }
    public String getName(){
        return name;
    }
    public Integer getCode(){
        return code;
    }

    public static ServiceDemandTypeEnum getThisEnumByCode(Integer code){
        // Returns the first constant with an equal code. A null or unmatched input returns is_null
        // (code -1, null name), so callers always get a constant but must still expect a null
        // name.
        Optional<ServiceDemandTypeEnum> opt = Arrays.stream(ServiceDemandTypeEnum.values()).filter(s -> s.getCode().equals(code)).findFirst();
        return opt.isPresent()? opt.get(): is_null;
    }
}
