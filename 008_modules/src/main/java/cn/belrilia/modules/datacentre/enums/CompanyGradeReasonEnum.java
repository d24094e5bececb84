/*
 * Lists why a company was entered into the graded registry, values 1 to 9, and turns a stored
 * value back into its display name.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 企业入库（分级）原因
 */
@AllArgsConstructor
@Getter
public enum CompanyGradeReasonEnum {
    DECLARATIONIMPORT("申报导入", 1),
    REPORTCOMPLAINTS("举报投诉", 2),
    STATUTORYREPORTING("法定报告", 3),
    OTHERCASESINVOLVED("涉及其他案件", 4),
    OTHERREASONS_INSTALLONLINEMONITORING("其他原因（安装在线监测）", 5),
    ZYB_RISK_PUSH("职业病风险推送", 6),
    SAFETY_SYSTEM_DECLARE("安全生产系统申报", 7),
    CHANGE_LABOR_DISPATCH_COMPANY("变更为劳务派遣单位", 8),
    NON_MEDICAL_RADIOLOGY_STORAGE_2023("2023年非医疗放射入库", 9);

    private final String name;
    private final Integer value;

    /**
     * Scans all nine constants; null, or a value such as 0 or 10, matches none of them and returns
     * null.
     */
    public static String getName(Integer value) {
        for (CompanyGradeReasonEnum item : values()) {
            if (item.value.equals(value)) {
                return item.name;
            }
        }
        return null;
    }
}
