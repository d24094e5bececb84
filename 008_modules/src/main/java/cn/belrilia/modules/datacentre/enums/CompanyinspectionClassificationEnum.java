/*
 * Holds the supervisory inspection classifications; only NO, value 0, is defined.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 监督检查分类
 */
@AllArgsConstructor
@Getter
public enum CompanyinspectionClassificationEnum {
    NO("无", 0);

    private final String name;
    private final Integer value;
}
