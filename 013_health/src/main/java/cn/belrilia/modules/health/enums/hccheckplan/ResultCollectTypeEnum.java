/*
 * Result collection types for harmful factors. Each type ties a code to a template sheet name, an
 * optional category code, and the column count and start row used when reading that sheet. Lookups
 * go by code, by sheet name, or by searching for a category code inside a parameter code, and
 * getThisEnumMapByName builds an ordered name index.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 检测结果采集类型，code 1 化学、2 粉尘、3 生物，其余为物理因素
 */
@Getter
@AllArgsConstructor
public enum ResultCollectTypeEnum {
    /**
     * Only the first three constants carry a paramCode; the rest use null and are skipped by
     * getCodeByParamCode. Every constant starts its data at row 2.
     */
    CHEMICAL(1, "化学物质", "HX", 8, 2),
    DUST(2, "粉尘", "FC", 12, 2),
    BIOLOGICAL(3, "生物因素", "SW", 6, 2),
    NOISE(4, "噪声", null, 9, 2),
    HIGHFREQUENCY(5, "高频电磁场", null, 6, 2),
    IONIZINGRADIATION(6, "电离辐射", null, 10, 2),
    ULTRAHIGHFREQUENCYRADIATION(7, "超高频辐射", null, 6, 2),
    HANDTRANSMITTED(8, "手传振动", null, 4, 2),
    MICROWAVERADIATION(9, "微波辐射", null, 8, 2),
    ULTRAVIOLETLIGHT(10, "紫外辐射", null, 15, 2),
    POWERFREQUENCY(11, "工频电场", null, 4, 2),
    HIGHTEMPERATURE(12, "高温", null, 5, 2),
    LASERRADIATION(13, "激光辐射", null, 9, 2),
    ILLUMINANCY(14, "照度", null, 3, 2),
    MICROCLIMATE(15, "微小气候", null, 7, 2),
    WINDSPEED(16, "风速", null, 3, 2),
    FRESHAIRRATE(17, "新风量", null, 5, 2);

    private final Integer code;
    /** 导入模板中的工作表名称 */
    private final String name;
    /** 危害因素 paramcode 所含的类别码 */
    private final String paramCode;
    /** 工作表读取的列数 */
    private final Integer validCol;
    /** 数据起始行 */
    private final Integer startRowNum;

    /**
     * An unknown or null code returns null.
     */
    public static ResultCollectTypeEnum getThisEnumByCode(Integer code) {
        for (ResultCollectTypeEnum t : values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The int argument is boxed and passed on, so this behaves exactly like getThisEnumByCode.
     */
    public static ResultCollectTypeEnum getResultTypeByCode(int code) {
        return getThisEnumByCode(code);
    }

    /**
     * Returns null when the code matches no constant, for example 18.
     */
    public static String getNameByCode(int code) {
        ResultCollectTypeEnum t = getThisEnumByCode(code);
        return t == null ? null : t.name;
    }

    public static ResultCollectTypeEnum getThisEnumByName(String name) {
        for (ResultCollectTypeEnum t : values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Builds a new LinkedHashMap on each call, keyed by sheet name in declaration order from 化学物质
     * to 新风量.
     */
    public static Map<String, ResultCollectTypeEnum> getThisEnumMapByName() {
        Map<String, ResultCollectTypeEnum> map = new LinkedHashMap<>();
        for (ResultCollectTypeEnum t : values()) {
            map.put(t.name, t);
        }
        return map;
    }

    public static Integer getCodeByParamCode(String paramCode) {
        for (ResultCollectTypeEnum t : values()) {
            // Substring test in declaration order: the first constant whose paramCode appears
            // anywhere in the argument wins, so a code containing both HX and FC returns 1. A null
            // argument or no match gives null.
            if (t.paramCode != null && paramCode != null && paramCode.contains(t.paramCode)) {
                return t.code;
            }
        }
        return null;
    }
}
