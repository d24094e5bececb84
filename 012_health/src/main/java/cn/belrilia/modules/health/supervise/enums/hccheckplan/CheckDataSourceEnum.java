/*
 * Lists where check data came from, each source carrying a label and a byte code from 1 to 4. No
 * lookup by code is provided, so callers have to compare getNameCode themselves.
 */
package cn.belrilia.modules.health.supervise.enums.hccheckplan;

public enum CheckDataSourceEnum {

    FromHealth("来自企业端检测（全国）",(byte) 1),
    FromThirdOrg("来自服务机构端检测上报",(byte) 2),
    FromEvaluate("来自服务机构端评价里面的检测上",(byte) 3),
    FromHealthAdd("来自企业端新增（浙江部分）",(byte) 4),
    ;

    private String name;
    /**
     * Held as a boxed Byte, so comparing it with a stored value through equals requires a Byte,
     * not an int literal.
     */
    private Byte nameCode;

    CheckDataSourceEnum(String name, Byte nameCode) {
        this.name = name;
        this.nameCode = nameCode;
    }

    public String getName() {
        return name;
    }

    public Byte getNameCode() {
        return nameCode;
    }
}
