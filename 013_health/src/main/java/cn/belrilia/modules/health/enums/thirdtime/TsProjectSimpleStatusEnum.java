/*
 * Lists project filing statuses, each with a byte code and a label, plus a lookup from code to
 * constant.
 */
package cn.belrilia.modules.health.enums.thirdtime;

import java.util.Arrays;
import java.util.Objects;

import lombok.Getter;

/**
 * 项目填报：状态
 */
@Getter
public enum TsProjectSimpleStatusEnum {

    DRAFT((byte)0,"草稿"),
    AUDIT((byte)1,"待审核"),
    BACK((byte)2,"退回"),
    AUDITED((byte)3,"已审核"),
    NO_NEED_AUDITED((byte)4,"无需审核"),
    CLOSED((byte)5,"已关闭"),
    PROJECT_MANDATORY_ANNUAL_UPDATE((byte)7, "进行中项目强制年度更新");


    private Byte code;
    private String name;

    TsProjectSimpleStatusEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares with Objects.equals, so a null code, or an unlisted one such as 6, matches nothing
     * and returns null instead of throwing.
     */
    public static TsProjectSimpleStatusEnum getEnum(Byte code) {
        return Arrays.stream(values()).filter(e -> Objects.equals(e.getCode(), code)).findFirst().orElse(null);
    }

}
