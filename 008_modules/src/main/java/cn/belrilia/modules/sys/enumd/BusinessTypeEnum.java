/*
 * Business operation types, each with a display name and an integer code; only OTHER (0) is
 * defined.
 */
package cn.belrilia.modules.sys.enumd;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 业务操作类型
 */
@AllArgsConstructor
@Getter
public enum BusinessTypeEnum {
    OTHER("其它", 0);

    private final String name;
    private final Integer value;
}
