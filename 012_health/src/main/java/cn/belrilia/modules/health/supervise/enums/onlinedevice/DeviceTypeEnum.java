package cn.belrilia.modules.health.supervise.enums.onlinedevice;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备类型  0化学毒物   1粉尘  2噪声  3监控  4高温  5电离辐射   6其他危害因素
 */
@Getter
@AllArgsConstructor
public enum DeviceTypeEnum {
    HXDW(0, "化学毒物"),
    FC(1, "粉尘"),
    CS(2, "噪声"),
    JK(3, "监控"),
    GW(4, "高温"),
    DLFS(5, "电离辐射"),
    QTWH(6, "其他危害因素");
    private final Integer value;
    private final String typeName;

    /**
     * Returns "" for a null or unknown value.
     */
    public static String getTypeNameByValue(Integer value) {
        for (DeviceTypeEnum e : values()) {
            if (Objects.equals(e.getValue(), value)) {
                return e.getTypeName();
            }
        }
        return "";
    }
}
