/*
 * Marital status labels with byte codes 0–4. The codes run in declaration order, and only getters
 * are provided, exposing the code through getCode.
 */
package cn.belrilia.modules.health.enums.staff;

/**
 * 人员婚姻状态 枚举
 */
public enum WandaStaffMaritalStatusEnum {

    UNMARRIED("未婚",(byte)0),
    MARRIED("已婚",(byte)1),
    DISSOCIATON("离异",(byte)2),
    WIDOWED("丧偶",(byte)3),
    OTHER("其他",(byte)4);

    private String name;
    private Byte code;

    private WandaStaffMaritalStatusEnum(String name, Byte code) {
        this.name = name;
        this.code = code;
    }


    public String getName() {
        return name;
    }

    public Byte getCode() {
        return code;
    }
}
