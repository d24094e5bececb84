/*
 * Integer codes 1 to 3 for kinds of non-steady noise: regular, irregular and pulse.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 非稳态噪声的类型
 */
@Getter
@AllArgsConstructor
public enum HcCheckNoiseTypeEnum {
    FIXEDNOISE(1, "规则非稳态噪声"),
    NOTFIXEDNOISE(2, "无规则非稳态噪声"),
    PULSENOISE(3, "脉冲噪声");

    private final Integer code;
    private final String name;
}
