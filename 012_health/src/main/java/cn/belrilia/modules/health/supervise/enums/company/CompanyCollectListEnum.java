/*
 * Enumerates the three company lists in the summary (past due and not done, due within three
 * months, due but never done) keyed by byte codes 1 to 3.
 */
package cn.belrilia.modules.health.supervise.enums.company;

public enum CompanyCollectListEnum {
    EXPIRE("过往到期未执行企业数", (byte) 1),
    EXPIRESOON("三个月内（即将）到期", (byte) 2),
    EXPIRENEVER("到期从未", (byte) 3),
    ;
    private String name;
    private Byte value;

    CompanyCollectListEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Matches by numeric value, so (byte) 2 gives EXPIRESOON; null or a code outside 1 to 3 gives
     * null.
     */
    public static CompanyCollectListEnum getEnumByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (CompanyCollectListEnum c : CompanyCollectListEnum.values()) {
            if(c.getValue().byteValue() == value.byteValue()){
                return c;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getValue() {
        return value;
    }

    public void setValue(Byte value) {
        this.value = value;
    }
}
