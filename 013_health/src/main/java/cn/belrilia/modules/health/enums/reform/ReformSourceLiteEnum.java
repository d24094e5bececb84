/*
 * Pairs each hazard-source label with the byte code stored for it. The codes run from 1 to 10,
 * plus 56. getSourceNameByValue is the only lookup and turns a stored code back into its label.
 * The codes differ from ReformGenerationSourceEnum, where online monitoring is 8 rather than 5, so
 * codes from the two enums must not be mixed.
 */
package cn.belrilia.modules.health.enums.reform;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * （表字段）隐患来源
 */
@AllArgsConstructor
@Getter
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ReformSourceLiteEnum {
    /**
     * 1-防治责任自查
     */
    FZZRZC("防治责任自查", (byte) 1),
    /**
     * 2-第三方托管核查
     */
    DSFTG("第三方托管核查", (byte) 2),
    /**
     * 3-职业健康体检
     */
    ZYJKTJ("职业健康体检", (byte) 3),
    /**
     * 4-职业病危害因素检测
     */
    ZYBWHYSJC("职业病危害因素检测", (byte) 4),
    /**
     * 5-在线监测
     */
    ZXJC("在线监测", (byte) 5),
    /**
     * 6-在线监控
     */
    ZXJK("在线监控", (byte) 6),
    /**
     * 56-在线监测监控
     */
    ZXJCJK("在线监测监控", (byte) 56),
    /**
     * 7-乡镇协管
     */
    TOWNSHIP_MANAGE("乡镇协管", (byte) 7),
    /**
     * 8-关键因素画像
     */
    KEY_FACTOR_PORTRAIT("关键因素画像", (byte) 8),
    /**
     * 9-服务管家
     */
    FWGJ("服务管家", (byte) 9),
    /**
     * 10-个人剂量监测
     */
    GRJL("个人剂量监测", (byte) 10),
    ;

    private String name;
    /**
     * 值
     */
    private Byte value;

    public static String getSourceNameByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (ReformSourceLiteEnum source : ReformSourceLiteEnum.values()) {
            // Calling equals on the argument, which is known to be non-null, still works if a
            // constant's value were null. Code 56 returns ZXJCJK's label, while 0 returns null
            // because no constant uses it.
            if (value.equals(source.getValue())) {
                return source.getName();
            }
        }
        return null;
    }
}
