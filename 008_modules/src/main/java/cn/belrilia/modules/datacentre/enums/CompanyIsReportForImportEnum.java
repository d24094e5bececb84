/*
 * Reads the yes/no text of an imported row into the filled-in Boolean.
 */
package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 导入时的是否已填报
 */
@AllArgsConstructor
@Getter
public enum CompanyIsReportForImportEnum {
    TRUE("是", true),
    FALSE("否", false);

    private final String name;
    private final Boolean value;

    /**
     * Matching is exact; any text other than the two names, including null, gives null, so callers
     * must handle a missing flag.
     */
    public static Boolean getValueByName(String name) {
        for (CompanyIsReportForImportEnum item : values()) {
            if (Objects.equals(item.name, name)) {
                return item.value;
            }
        }
        return null;
    }
}
