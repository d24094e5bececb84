/*
 * Maps page codes of the change menu to company change type codes and names; getName and getType
 * both scan the constants for the first whose page code equals the given string. The type numbers
 * match codes in the change type enum, though some names here differ from that enum's.
 */
package cn.belrilia.modules.health.supervise.enums.companyChange;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang.StringUtils;

/**
 * @Description 菜单栏单位变更项和用人单位变更类型映射关系枚举常量
 */
@Getter
@AllArgsConstructor
public enum CompanyChangeTypeMenuCodeMapEnum {
    delete("删除企业", 1,"0A015009002"),
    suspend("变更为暂停企业", 2,"0A015009003"),
    crossMigration("跨地市迁移", 3,"0A015009004"),
    intraMigration("地市内迁移", 4,"0A015009005"),
    restore("已关闭/暂停营业企业恢复正常", 5,"0A015009007"),
    ocState("劳务派遣单位状态变更", 10,"0A015009010"),
    /**
     * Shares page code 0A015009010 with ocState, and lookups stop at the first match, so that code
     * yields ocState and type 10, never this constant.
     */
    ocChangToEmployUnit("劳务派遣单位变更为用工单位", 24,"0A015009010"),
    victimsGE3("变更为接害人数≥3人工作清单", 7, "0A015010001"),
    victimsL3("变更为接害人数＜3人工作清单", 8, "0A015010002"),
    comToNonMedicalRadiology("用人单位变更为非医用放射用人单位", 19, "0A015011001"),
    nonMedicalRadiologyToCom("非医用放射用人单位变更为用人单位", 20, "0A015011002"),
    removeDustImportantCompany("退出粉尘重点企业", 22, "0A013005"),
    changeToClassC("变更为丙类企业", 23, "0A015009011"),
    ;
    private String name;
    private Integer type;
    /*页面code*/
    private String code;

    /**
     * Blank input, including whitespace only, skips the scan and returns null, as does an unknown
     * page code.
     */
    public static String getName(String code) {
        if (StringUtils.isNotBlank(code)) {
            for (CompanyChangeTypeMenuCodeMapEnum c : CompanyChangeTypeMenuCodeMapEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.name;
                }
            }
        }
        return null;
    }

    public static Integer getType(String code) {
        if (StringUtils.isNotBlank(code)) {
            for (CompanyChangeTypeMenuCodeMapEnum c : CompanyChangeTypeMenuCodeMapEnum.values()) {
                if (Objects.equals(c.getCode(), code)) {
                    return c.getType();
                }
            }
        }
        return null;
    }
}
