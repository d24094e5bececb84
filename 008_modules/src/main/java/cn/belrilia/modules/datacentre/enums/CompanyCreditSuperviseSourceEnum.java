/*
 * Lists the sources for filing a company under credit supervision, each with a display name and a
 * code from 1 to 3; it has no lookup methods.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 信用监管提档来源
 */
@AllArgsConstructor
@Getter
public enum CompanyCreditSuperviseSourceEnum {
    ONLINE_DEVICE("安装在线监测监控企业", 1),
    TRAININGBASE("参与职业卫生实训基地建设", 2),
    COMPLIANCECOMPANY("合规达标企业", 3);

    private final String name;
    private final Integer code;
}
