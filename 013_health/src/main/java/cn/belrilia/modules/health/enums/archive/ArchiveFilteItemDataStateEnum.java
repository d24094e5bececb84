/*
 * Integer states for whether an archive item's data is complete, with ONLYTIP as a third state
 * that only gives a hint.
 */
package cn.belrilia.modules.health.enums.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ArchiveFilteItemDataStateEnum {
    UNFULL(0, "数据不齐全"),
    FULL(1, "数据齐全"),
    ONLYTIP(2, "仅提示");

    private final Integer value;
    private final String name;
}
