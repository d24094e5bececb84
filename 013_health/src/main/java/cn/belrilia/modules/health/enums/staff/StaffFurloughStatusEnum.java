/*
 * Byte codes for a staff member's leave state: 0 not on leave, 1 on leave, 2 leave ended.
 */
package cn.belrilia.modules.health.enums.staff;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StaffFurloughStatusEnum {
    NOTFURLOUGH((byte) 0, "未休假"),
    FURLOUGHING((byte) 1, "休假中"),
    FURLOUGHEND((byte) 2, "休假结束");

    private final Byte code;
    private final String name;
}
