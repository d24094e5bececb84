/*
 * Byte codes 1 and 2 for whether a diagnosis has been reported, without a lookup method.
 */
package cn.belrilia.modules.health.enums.check;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DiagnosedReportStatusEnum {
    unreported((byte) 1, "未上报"),
    reported((byte) 2, "已上报");

    private final Byte code;
    private final String name;
}
