/*
 * Byte approval states from draft to terminated, with a reverse lookup from the stored byte.
 */
package cn.belrilia.modules.health.enums.certificate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ApprovalStatusEnum {
    DRAFT((byte) 0, "草稿"),
    PASSED((byte) 1, "已通过"),
    REFUND((byte) 2, "被退回"),
    WAITAPPROVAL((byte) 3, "待审核"),
    NONEEDAPPROVAL((byte) 4, "无须审核"),
    TERMINATED((byte) 5, "已终止");

    private final Byte value;
    private final String name;

    /**
     * Scans values() in order. A null or unknown byte such as 6 returns null, so callers must
     * check before calling getName or getValue on the result.
     */
    public static ApprovalStatusEnum getEnum(Byte value) {
        for (ApprovalStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
