/*
 * Staff creation sources stored in org_staff_info, each a display name plus a byte code. The
 * static getName turns a stored code back into its label.
 */
package cn.belrilia.modules.health.enums.staff;

/**
 * @Description:员工新增来源 （org_staff_info）
 */
public enum StaffAddFromEnum {

    //1新增，2体检导入，3体检新增
    belrilia_staff_add("企业端人员新增",(byte)1),
    third_org_check_add("机构端体检导入新增",(byte)2),
    @Deprecated
    belrilia_check_add("企业端体检导入新增",(byte)3),
    /**
     * Codes 4 and 5 share the same label, so getName cannot tell them apart.
     */
    supervise_manager_or_single_add1("企业默认用户/企业单点用户新增",(byte)4),
    supervise_manager_or_single_add2("企业默认用户/企业单点用户新增",(byte)5),
    @Deprecated
    online_train_add("在线培训人员新增",(byte)6),
    wanda_physical_import("万达仓体检新增",(byte)9),
    dose_monitor("个人剂量新增",(byte)10),
    un_known("老数据分不清的来源",(byte)0);

    private final String name;
    private final Byte value;

    StaffAddFromEnum(String name, Byte value) {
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
     * Deprecated constants still resolve here. Null input, or an unused code such as 7, yields ""
     * rather than null. For example, 10 returns the dose_monitor label.
     */
    public static String getName(Byte value){
        if (value == null){
            return "";
        }
        for (StaffAddFromEnum c : StaffAddFromEnum.values()) {
            if (c.getValue() == value) {
                return c.name;
            }
        }
        return "";
    }
}
