/*
 * Excel sheet names for staff import/export, each with an optional byte code.
 */
package cn.belrilia.modules.health.enums.staff;

public enum StaffExcelSheetNameEnum {
    /**
     * Both this constant and the next have a null val, so callers must handle null before
     * unboxing, and cannot tell these two sheets apart by val.
     */
    SELFCOMPANY("本企业人员",null),
    THIRDCOMPANY("外来人员",null),
    OUTSOURCE("劳务外包人员",(byte)2);
    private String name;
    private Byte val;

    private StaffExcelSheetNameEnum(String name,Byte val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public Byte getVal() { return val; }

}
