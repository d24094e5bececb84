/*
 * Billing periods as constants, each holding a display label and a byte code from 0 to 4.
 */
package cn.belrilia.modules.platform.enums.soft;

/**
 * <p> 计费方式。0-年付费，1-月付费，2-季度付费，3-周付费， 4-按日付费
 *
 */
public enum PriceTypeEnum {

    /**
     * Codes follow the class comment's order, so month is 1 and quarter is 2, not the length order
     * year, quarter, month.
     */
    year("按年", (byte) 0),
    month("按月",(byte) 1),
    quarter("按季",(byte) 2),
    week("按周",(byte) 3),
    day("按日",(byte) 4);

    private Byte state;

    private String value;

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
