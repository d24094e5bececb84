/*
 * Labels a software order log entry as first opening, purchase or renewal by byte codes 1 to 3,
 * and converts a code to its label.
 */
package cn.belrilia.modules.platform.enums.corp;

public enum CorpSoftLogOrderTypeEnum {

    first_service("开通", (byte)1),
    buy_service("购买", (byte)2),
    renewal_service("续费", (byte)3),
    ;

    CorpSoftLogOrderTypeEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

    /**
     * Byte.equals matches only a Byte holding the same number; getValue((byte) 3) returns "续费",
     * and a null or unmatched code returns null.
     */
    public static String getValue(Byte state) {
        if (state == null) return null;
        for (CorpSoftLogOrderTypeEnum c : CorpSoftLogOrderTypeEnum.values()) {
            if (c.getState().equals(state)) {
                return c.value;
            }
        }
        return null;
    }

    private Byte state;
    private String value;

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
