/*
 * Maps company-change request kinds to a display name, a numeric type and a menu code, and
 * resolves a menu code back to its name or type. Both lookups scan the constants in declaration
 * order and return the first whose code equals the input exactly. They return null when the input
 * is null, empty, whitespace-only or matches no constant.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang.StringUtils;

@AllArgsConstructor
@Getter
public enum CompanyChangeTypeMenuCodeMapV3Enum {
    delete("删除企业", 1, "0A015018001"),
    crossMigration("跨地市迁移", 3, "0A015018003"),
    intraMigration("地市内迁移", 4, "0A015018004"),
    restore("已关停企业恢复正常营业", 5, "0A015018005"),
    victimsGE3("变更为接害人数≥3人工作清单", 7, "0A015019007"),
    victimsL3("变更为接害人数＜3人工作清单", 8, "0A015019008"),
    ocState("劳务派遣单位状态变更", 10, "0A015018010"),
    /**
     * Shares its menu code with ocState, which is declared earlier, so getName and getType called
     * with that code resolve to ocState's name and type 10, never this constant's name or type 24.
     */
    ocChangToEmployUnit("劳务派遣单位变更为用工单位", 24, "0A015018010"),
    comToNonMedicalRadiology("用人单位变更为非医用放射用人单位", 19, "0A015021019"),
    nonMedicalRadiologyToCom("非医用放射用人单位变更为用人单位", 20, "0A015021020"),
    removeDustImportantCompany("退出粉尘重点企业", 22, "0A013008"),
    changeToClassC("变更为丙类企业", 23, "0A015018023"),
    districtMigration("用人单位迁入本辖区", 15018100, "0A015018100"),
    districtMigrationConfirm("用人单位迁入本辖区确认", 15018101, "0A015018101"),
    // 拟变更类申请，对应主数据 0A015020 下的菜单编码
    TYPE_1001("拟关停", 1001, "0A015020002"),
    TYPE_1002("拟跨地市迁移", 1002, "0A015020031"),
    TYPE_1003("拟地市内迁移", 1003, "0A015020032"),
    TYPE_1004("拟辖区内迁移", 1004, "0A015020033"),
    TYPE_1005("拟恢复", 1005, "0A015020004");


    private final String name;

    private final Integer type;

    private final String code;

    /**
     * Returns the display name, not the constant name. For example, "0A015018003" returns "跨地市迁移",
     * while "0A015018999" or " " returns null.
     */
    public static String getName(String code) {
        if (StringUtils.isNotBlank(code)) {
            for (CompanyChangeTypeMenuCodeMapV3Enum c : CompanyChangeTypeMenuCodeMapV3Enum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }

    /**
     * Works the same way as getName but returns the numeric type. For example, "0A015020031"
     * yields 1002.
     */
    public static Integer getType(String code) {
        if (StringUtils.isNotBlank(code)) {
            for (CompanyChangeTypeMenuCodeMapV3Enum c : CompanyChangeTypeMenuCodeMapV3Enum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.getType();
                }
            }
        }
        return null;
    }


}
