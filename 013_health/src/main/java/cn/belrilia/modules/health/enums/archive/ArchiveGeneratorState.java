/*
 * Byte codes for archive generation. Values 2 and 3 are the same numbers as
 * ArchiveCheckState.check and checking, so a byte of 2 or 3 alone does not tell which enum it came
 * from.
 */
package cn.belrilia.modules.health.enums.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 档案生成状态，完成后记为 ArchiveCheckState 的 check_success / check_fail
 */
@Getter
@AllArgsConstructor
public enum ArchiveGeneratorState {
    generat((byte) 2, "待生成"),
    generating((byte) 3, "生成中");

    private final Byte value;
    private final String name;
}
