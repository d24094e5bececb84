/*
 * Names where a company record came from, stored as integers 1 to 6, and converts between a stored
 * value and its display name in both directions.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业数据来源
 */
@AllArgsConstructor
@Getter
public enum CompanyDataSourceEnum {
    SUPERVISE("监管端新增", 1),
    WAITSURE("待确认", 2),
    OLINETRAIN("在线培训", 3),
    OUTSYSTEM_ADD("外部系统新增", 4),
    NEW_COMPANY_GUIDE("新建企业引导", 5),
    DONG_YANG_SYSTEMS("东阳系统", 6);

    private final String name;
    private final Integer value;

    /**
     * Linear scan; null or a value outside 1 to 6 gives null.
     */
    public static String getName(Integer value) {
        for (CompanyDataSourceEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }

    /**
     * Exact name match through Objects.equals, so a null or unlisted name gives null rather than a
     * default source.
     */
    public static Integer getValue(String name) {
        for (CompanyDataSourceEnum item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.value;
            }
        }
        return null;
    }
}
