/*
 * Integer codes 1 to 11 for special equipment operation categories, with a code-to-name lookup.
 */
package cn.belrilia.modules.health.enums.certificate;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 特种设备作业类别，与 SpecialEquipOperationsDetailTypeEnum 的 fcode 对应
 */
@Getter
@AllArgsConstructor
public enum SpecialEquipOperationsTypeEnum {
    AQGL(1, "特种设备安全管理"),
    GL(2, "锅炉作业"),
    YLRQ(3, "压力容器作业"),
    QP(4, "气瓶作业"),
    DT(5, "电梯作业"),
    QZJ(6, "起重机作业"),
    KYSD(7, "客运索道作业"),
    DXYLSS(8, "大型游乐设施作业"),
    CNZYJDCL(9, "场（厂）内专用机动车辆作业"),
    AQFJWX(10, "安全附件维修作业"),
    HJ(11, "特种设备焊接作业");

    private final Integer code;
    private final String name;

    /**
     * Unknown or null codes give an empty string. For example, 6 gives 起重机作业, the category whose
     * items Q1 and Q2 carry fcode 6 in the detail enum.
     */
    public static String getNameByCode(Integer code) {
        for (SpecialEquipOperationsTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
