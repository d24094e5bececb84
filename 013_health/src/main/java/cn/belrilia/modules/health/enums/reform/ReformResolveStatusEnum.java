/*
 * Maps each resolution stage of a risk, from resolved through first push, yellow and red warning
 * to enforcement, to a byte code from 0 to 4. These codes differ from CompanyRiskProspectEnum,
 * where resolved is 1 and red warning is 5, so codes from the two enums cannot be swapped.
 */
package cn.belrilia.modules.health.enums.reform;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 风险状态化解
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ReformResolveStatusEnum {
    /**
     * 0-已化解
     */
    RESOLVED("已化解", (byte) 0),
    /**
     * 1-首次推送
     */
    FIRSTPUSH("首次推送", (byte) 1),
    /**
     * 2-黄色预警
     */
    YELLOWWARN("黄色预警", (byte) 2),
    /**
     * 3-红色预警
     */
    REDWARN("红色预警", (byte) 3),
    /**
     * 4-启动执法
     */
    STARTPUNISH("启动执法", (byte) 4),


    ;
    private final String name;

    private final Byte value;

    /**
     * Null is rejected up front. Byte.equals then matches by value, so code 3 yields REDWARN's
     * label.
     */
    public static String getNameByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (ReformResolveStatusEnum level : ReformResolveStatusEnum.values()) {
            if (level.getValue().equals(value)) {
                return level.name;
            }
        }
        return null;
    }

    /**
     * A null type falls through to null, because equals(null) is false for each constant.
     */
    public static ReformResolveStatusEnum getByType(Byte type) {
        for (ReformResolveStatusEnum status : ReformResolveStatusEnum.values()) {
            if (status.getValue().equals(type)) {
                return status;
            }
        }
        return null;
    }
}
