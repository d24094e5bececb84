/*
 * Staff origin labels keyed by byte code, with getName resolving a code to its label.
 */
package cn.belrilia.modules.health.enums.staff;

/**
 * @Description:员工来源
 */
public enum StaffSourceEnum {

    //1万达仓人员，2 个人剂量
    belrilia_staff_add("万达仓",(byte)1),
    third_org_check_add("个人剂量",(byte)2);

    private final String name;
    private final Byte value;

    StaffSourceEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Byte getValue() {
        return value;
    }

    /**
     * Null input, or any code other than 1 or 2, returns "". For example, 2 returns the label of
     * third_org_check_add.
     */
    public static String getName(Byte value){
        if (value == null){
            return "";
        }
        for (StaffSourceEnum c : StaffSourceEnum.values()) {
            if (c.getValue() == value) {
                return c.name;
            }
        }
        return "";
    }
}
