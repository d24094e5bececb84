/*
 * Static dictionary between exposure type codes and their Chinese names that can be queried in
 * both directions, with a case-insensitive lookup by code.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 详细描述：   暴露类型字典
 *
 * </p>
 */
public class ExposureTypeDict {

    /**
     * Each key is a digit followed by an uppercase letter, and the values are distinct, so each
     * name maps back to a single code.
     */
    private static Map<String, String> type = new HashMap<String, String>() {{
        put("1A", "铀矿开采");
        put("1B", "铀矿水冶");
        put("1C", "铀的浓缩和转化");
        put("1D", "燃料制造");
        put("1E", "反应堆运行");
        put("1F", "燃料后处理");
        put("1G", "核燃料循环研究");
        put("3A", "工业辐照");
        put("3B", "工业探伤");
        put("3C", "发光涂料工业");
        put("3D", "放射性同位素生产");
        put("3E", "测井");
        put("3F", "加速器运行");
        put("3G", "其他工业应用");
        put("4A", "民用航空（宇宙辐射）");
        put("4B", "煤矿开采");
        put("4C", "其他矿藏开采");
        put("4D", "石油和天然气工业");
        put("4E", "矿物和矿石处理");
        put("4F", "其他天然源");
        put("5A", "教育");
        put("5B", "兽医学");
        put("5C", "科学研究");
        put("5D", "其他未分类领域");
    }};

    /**
     * 根据编码获取名称（不区分大小写）
     * @param code
     * @return
     */
    public static String getNameByCode(String code) {
        if (code == null) {
            return null;
        }
        // Tries the lowercased code first, then the uppercased one; for example "3b" misses as
        // "3b" and then matches "3B", returning 工业探伤.
        String s = type.get(code.toLowerCase());
        if (s != null) {
            return s;
        }
        return type.get(code.toUpperCase());
    }

    public static String getCodeByName(String name) {
        // Linear scan over all entries; a null or unknown name matches nothing and yields null.
        for (Map.Entry<String, String> entry : type.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
