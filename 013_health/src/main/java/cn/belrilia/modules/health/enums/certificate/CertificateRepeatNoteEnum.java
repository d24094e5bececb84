/*
 * Four reminder options. Each holds a label, a Byte code from 1 to 4 and a day count.
 */
package cn.belrilia.modules.health.enums.certificate;

/**
 * 证照管理--重复提醒枚举
 */
public enum CertificateRepeatNoteEnum {
    /**
     * The byte value is a sequential code, while days holds the actual lead time. For example,
     * code 3 means 60 days.
     */
    Fifteen("到期前15天", (byte) 1, 15),
    Thirty("到期前30天", (byte) 2, 30),
    Sixty("到期前60天", (byte) 3, 60),
    Ninety("到期前90天", (byte) 4, 90);

    private String name;
    private Byte value;
    private int days;

    private CertificateRepeatNoteEnum(String name, Byte value, int days) {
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
