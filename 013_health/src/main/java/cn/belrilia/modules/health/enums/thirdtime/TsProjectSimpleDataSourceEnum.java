/*
 * Gives byte codes and labels for where a project filing record came from; the codes are 1, 2, 4
 * and 5, and no constant uses 3.
 */
package cn.belrilia.modules.health.enums.thirdtime;

/**
 * 项目填报：数据来源
 */
public enum TsProjectSimpleDataSourceEnum {

    COMPANY((byte)1,"企业新增"),
    WANDA((byte)2,"万达同步"),
    NEW_COMPANY_GUIDE((byte)4,"新建企业新增"),
    TRAINING_BASE((byte)5,"实训基地");


    private Byte code;
    private String name;

    TsProjectSimpleDataSourceEnum(Byte code, String name) {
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
