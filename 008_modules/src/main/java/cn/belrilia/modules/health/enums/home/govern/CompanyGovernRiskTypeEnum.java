/*
 * Company hazard types, each with a display name and an integer code from 1 to 3.
 */
package cn.belrilia.modules.health.enums.home.govern;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业隐患类型
 */
@AllArgsConstructor
@Getter
public enum CompanyGovernRiskTypeEnum {
    DECLARE("未开展职业病危害项目申报", 1),
    CHECK("未开展职业病危害因素检测", 2),
    MANAGER("职业卫生管理机构或人员配备不足", 3);

    private final String name;
    private final Integer value;

    /**
     * Scans values() in order and returns null for an unknown or null code; for example, 2 gives
     * the CHECK name and 4 gives null.
     */
    public static String getName(Integer value) {
        for (CompanyGovernRiskTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
