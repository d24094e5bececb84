/*
 * Enumerates every type of company change, such as closure, migration, moves between victim-count
 * lists, labour-dispatch role changes, radiology and dust-company changes and scale changes, each
 * with a display name and integer code. Static helpers map a code to its name or constant and a
 * name back to its code, each returning null when nothing matches.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 企业变更-变更类型枚举常量
 */
@Getter
@AllArgsConstructor
public enum CompanyChangeTypeEnum {
    /**
     * Codes are not contiguous: 9 and 13 to 16 are unused, so lookups of those values return null.
     */
    delete("关停企业", 1),
    /**
     * The deprecation only warns at compile time; every lookup here still finds code 2.
     */
    @Deprecated
    suspend("变更为暂停企业", 2),
    crossMigration("跨地市迁移", 3),
    intraMigration("地市内迁移", 4),
    restore("已关停企业恢复正常营业", 5),
    districtMigration("辖区内迁移", 6),
    victimsGE3("变更为接害人数≥3人工作清单", 7),
    victimsL3("变更为接害人数＜3人工作清单", 8),
    ocStateChange("变更为仅劳务派遣单位", 10),
    ocAndComStateChange("变更为兼具劳务派遣单位和用工单位", 11),
    employers("变更为用工单位", 12),
    victimsGE3Last("历年认定接害人数≥3人工作清单", 17),
    victimsL3Last("历年认定接害人数＜3人工作清单", 18),
    comToNonMedicalRadiology("用人单位变更为非医用放射用人单位", 19),
    nonMedicalRadiologyToCom("非医用放射用人单位变更为用人单位", 20),
    addDustImportantCompany("新增粉尘重点企业", 21),
    removeDustImportantCompany("退出粉尘重点企业", 22),
    changeToClassC("变更为丙类企业", 23),

    ocChangToEmployUnit("劳务派遣单位变更为用工单位", 24),
    ocChangToEmployAndOcUnit("劳务派遣单位变更为用工单位兼具劳务派遣单位角色", 25),
    changeCompanyScale("变更企业规模", 26),
    ;
    private final String name;
    private final Integer code;

    public static String getName(Integer code) {
        if (Objects.nonNull(code)) {
            for (CompanyChangeTypeEnum c : CompanyChangeTypeEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }

    public static Integer getCode(String name) {
        if (Objects.nonNull(name) && !name.isEmpty()) {
            for (CompanyChangeTypeEnum c : CompanyChangeTypeEnum.values()) {
                if (c.getName().equals(name)) {
                    return c.getCode();
                }
            }
        }
        return null;
    }

    /**
     * 根据变更类型获取枚举对象
     */
    public static CompanyChangeTypeEnum getEnum(Integer code) {
        // A null code matches no constant, since every code is non-null, and so yields null.
        return Arrays.stream(CompanyChangeTypeEnum.values()).filter(e -> Objects.equals(e.getCode(), code))
                .findFirst().orElse(null);
    }
}
