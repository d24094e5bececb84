/*
 * Fixed work-status changes recorded for staff without an occupational-hazard notice, each pairing
 * a display name with a byte code. It offers getters only, with no lookup from a code.
 */
package cn.belrilia.modules.health.enums.staff;

/**
 * 未签订职业病危害告知的员工工作状态变动记录里面的工作状态变动 枚举类
 */
public enum NoInformStaffChangeWorkStatusEnum {
    ONWORKING("在岗",(byte)1),
    NOWORKED("离岗",(byte)2),
    FURLOUGH("休假",(byte)3),
    TRANSFER("转岗",(byte)5),
    /**
     * The declared order (5 before 4) differs from code order, so ordinal() cannot stand in for
     * getValue().
     */
    AGAINWORK("重新上岗",(byte)4),
    WORKCHANGED("岗位变动",(byte)7); //不明确

    private String name;
    private Byte value;

    private NoInformStaffChangeWorkStatusEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Byte getValue() {
        return value;
    }

}
