/*
 * Byte codes 1 to 3 for where rectification data comes from, each with a display name.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 整改数据来源
 */
@Getter
@AllArgsConstructor
public enum ReformDataSourceEnum {
    WDC((byte) 1, "万达仓"),
    KEYFACTORY((byte) 2, "重点行业"),
    XJQY((byte) 3, "新建企业");

    private final Byte value;
    private final String name;
}
