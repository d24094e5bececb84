/*
 * Lists the two data sources of dose monitoring, keyed 1 and 2, each with a label.
 */
package cn.belrilia.modules.health.dosemonitor.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 个人剂量监测数据来源
 */
@Getter
@AllArgsConstructor
public enum DoseMonitorSourcesEnum {
    FROM_WANDA(1, "全流程"),
    FROM_ORG(2, "检测机构");
    private final Integer key;
    private final String value;
}
