/*
 * Gives byte-coded remark texts for project filing records; code 1's text explains why a record
 * was set to complete filing.
 */
package cn.belrilia.modules.health.enums.thirdtime;

public enum TsProjectSimpleRemarkEnum {

    HAS_PROJECT_BEFORE_7_1((byte)1,"因为该企业在7月一日前存在已完成的项目，所以本条记录设置为完整填报"),
    NEW_COMPANY_GUIDE((byte)2, "新建企业同步数据");


    private Byte code;
    private String name;

    TsProjectSimpleRemarkEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
