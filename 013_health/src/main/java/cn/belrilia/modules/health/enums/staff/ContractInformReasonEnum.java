/*
 * Byte codes 1 to 3 for why a worker is informed: starting a post, changing posts, or returning to
 * a post.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 告知原因
 */
@Getter
@AllArgsConstructor
public enum ContractInformReasonEnum {
    GOTOWORK((byte) 1, "上岗"),
    TRANSFERWORK((byte) 2, "转岗"),
    AGAINWORK((byte) 3, "重新上岗");

    private final Byte value;
    private final String name;
}
