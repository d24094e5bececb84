/*
 * Links billing periods to byte codes with labels. The codes are not ordered by length: year is 0,
 * month 1, quarter 2, week 3 and day 4.
 */
package cn.belrilia.modules.platform.enums;

public enum PriceTypeEnum {

    year("按年", (byte) 0),
    month("按月", (byte) 1),
    quarter("按季", (byte) 2),
    week("按周", (byte) 3),
    day("按日", (byte) 4),
    ;

    private Byte state;
    private String value;

    /**
     * Takes the label first and the code second. There is no lookup from a code back to a
     * constant.
     */
    PriceTypeEnum(String value, Byte state) {
        this.state = state;
        this.value = value;
    }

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
