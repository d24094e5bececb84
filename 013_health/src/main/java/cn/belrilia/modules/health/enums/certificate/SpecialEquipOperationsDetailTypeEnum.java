/*
 * Special equipment operation items, each with its own code from 1 to 20 and an fcode naming its
 * category. Lookups go by code for a single name, or by fcode for all items of one category as a
 * list of maps.
 */
package cn.belrilia.modules.health.enums.certificate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SpecialEquipOperationsDetailTypeEnum {
    /**
     * code is unique across the constants while fcode repeats; for example, G1, G2 and G3 all
     * carry fcode 2. A new item needs a fresh code and an existing or new fcode.
     */
    A(1, 1, "特种设备安全管理"),
    G1(2, 2, "工业锅炉司炉"),
    G2(3, 2, "电站锅炉司炉"),
    G3(4, 2, "锅炉水处理"),
    R1(5, 3, "快开门式压力容器操作"),
    R2(6, 3, "移动式压力容器充装"),
    R3(7, 3, "氧舱维护保养"),
    P(8, 4, "气瓶充装"),
    T(9, 5, "电梯修理"),
    Q1(10, 6, "起重机指挥"),
    Q2(11, 6, "起重机司机"),
    S1(12, 7, "客运索道修理"),
    S2(13, 7, "客运索道司机"),
    Y1(14, 8, "大型游乐设施修理"),
    Y2(15, 8, "大型游乐设施操作"),
    N1(16, 9, "叉车司机"),
    N2(17, 9, "观光车和观光列车司机"),
    F(18, 10, "安全阀校验"),
    WH(19, 11, "金属焊接操作"),
    FH(20, 11, "非金属焊接操作");

    private final Integer code;
    private final Integer fcode;
    private final String name;

    /**
     * An unknown or null code returns an empty string.
     */
    public static String getNameByCode(Integer code) {
        for (SpecialEquipOperationsDetailTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }

    /**
     * 某一类别下的作业项目，每项一个含 code、fcode、name 的 map
     */
    public static List<Map<String, Object>> getListByFcode(Integer fcode) {
        // The list follows declaration order, so fcode 2 gives three maps with codes 2, 3 and 4.
        // An unknown or null fcode gives an empty list, never null.
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpecialEquipOperationsDetailTypeEnum e : values()) {
            if (e.fcode.equals(fcode)) {
                // Each item gets its own HashMap, so key order inside a map is not fixed and
                // callers should read by key.
                Map<String, Object> data = new HashMap<>();
                data.put("code", e.code);
                data.put("fcode", e.fcode);
                data.put("name", e.name);
                list.add(data);
            }
        }
        return list;
    }
}
