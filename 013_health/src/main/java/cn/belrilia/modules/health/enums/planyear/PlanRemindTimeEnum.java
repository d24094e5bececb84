/*
 * Reminder lead times for annual plans, each with a label, a stored byte code and a day count.
 */
package cn.belrilia.modules.health.enums.planyear;

public enum PlanRemindTimeEnum {
    /**
     * The code starts at 1, and the day count of 0 here means no reminder rather than a same-day
     * reminder.
     */
    NoReMind("不提醒", (byte)1,0),
    Three("提前3天", (byte)2,3),
    Seven("提前7天", (byte)3,7),
    Fifteen("提前15天", (byte)4,15),
    Thirty("提前30天", (byte)5,30);

    private String name;

    private Byte value;
    private int days;

    PlanRemindTimeEnum(String name, Byte value, int days) {
        this.name = name;
        this.value = value;
        this.days = days;
    }

    public String getName() {
        return name;
    }
    public Byte getValue() {
        return value;
    }

    public int getDays() {
        return days;
    }
}
