/*
 * Byte codes for archive self-check state with their display names. There is no lookup method, so
 * callers compare against getValue() themselves.
 */
package cn.belrilia.modules.health.enums.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 档案自检状态：0正常，1异常，2待自检，3自检中
 */
@Getter
@AllArgsConstructor
public enum ArchiveCheckState {
    check_success((byte) 0, "自检成功"),
    check_fail((byte) 1, "自检失败"),
    check((byte) 2, "待自检"),
    checking((byte) 3, "自检中");

    private final Byte value;
    private final String name;
}
