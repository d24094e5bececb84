/*
 * Maps a company's risk-prospect stage to a byte code from 0 to 7 and a Chinese label. Each
 * constant carries both values, and the two static finders scan values() in declaration order to
 * turn a stored code back into a label or a constant, returning null when nothing matches.
 */
package cn.belrilia.modules.health.enums.reform;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * With Shape.OBJECT, Jackson writes each constant as an object built from its Lombok getters, a
 * name and a value pair, rather than as the bare identifier.
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CompanyRiskProspectEnum {
    /**
     * 0-暂无风险
     */
    NORISK("暂无风险", (byte) 0),
    /**
     * 1-已化解
     */
    RESOLVED("已化解", (byte) 1),
    /**
     * 2-即将首次预警
     */
    SOONFIRSTPUSH("即将首次预警", (byte) 2),
    /**
     * 3-首次预警
     */
    FIRSTPUSH("首次预警", (byte) 3),
    /**
     * 4-黄色预警
     */
    YELLOWWARN("黄色预警", (byte) 4),
    /**
     * 5-红色预警
     */
    REDWARN("红色预警", (byte) 5),
    /**
     * 6-启动执法
     */
    STARTPUNISH("启动执法", (byte) 6),
    /**
     * 7-暂无有效数据
     */
    NODATA("暂无有效数据", (byte) 7),

    ;
    private final String name;

    private final byte value;

    public static String getNameByValue(Byte value) {
        // Null is returned before the loop, because the comparison below unboxes the argument.
        if (value == null) {
            return null;
        }
        for (CompanyRiskProspectEnum level : CompanyRiskProspectEnum.values()) {
            if (level.getValue() == value) {
                // This reads the enum's own label field, not Enum.name(), so code 1 yields
                // RESOLVED's label text rather than the word RESOLVED.
                return level.name;
            }
        }
        return null;
    }

    public static CompanyRiskProspectEnum getByType(Byte type) {
        for (CompanyRiskProspectEnum prospect : CompanyRiskProspectEnum.values()) {
            if (prospect.getValue() == type) {
                return prospect;
            }
        }
        return null;
    }
}
