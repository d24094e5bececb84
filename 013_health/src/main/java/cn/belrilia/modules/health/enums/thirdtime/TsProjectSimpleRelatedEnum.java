/*
 * Byte codes for a guided project's link state: 0 waiting to be linked, 1 linked.
 */
package cn.belrilia.modules.health.enums.thirdtime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 新建企业引导的项目关联状态
 */
@Getter
@AllArgsConstructor
public enum TsProjectSimpleRelatedEnum {
    WAIT_RELATED((byte) 0, "待关联"),
    RELATED((byte) 1, "已关联");

    private final Byte code;
    private final String name;
}
