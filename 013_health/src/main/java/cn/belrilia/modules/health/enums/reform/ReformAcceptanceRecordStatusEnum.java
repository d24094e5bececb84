/*
 * Status codes for an acceptance record. Codes 1 and 3 of ReformStatusEnum have no constant here,
 * and code 2 is DSH here but DYS there.
 */
package cn.belrilia.modules.health.enums.reform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 整改验收记录状态，与 ReformStatusEnum 同值
 */
@Getter
@AllArgsConstructor
public enum ReformAcceptanceRecordStatusEnum {
    CG((byte) 0, "草稿"),
    DSH((byte) 2, "待审核"),
    WC((byte) 4, "已完成"),
    WXZG((byte) 5, "无需整改");

    private final Byte value;
    private final String name;
}
