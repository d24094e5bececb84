/*
 * Gives each calendar quarter's first and last second as "MM-dd HH:mm:ss" text with no year; since
 * each end is 23:59:59 on the quarter's last day, the four ranges cover a year without gaps or
 * overlap.
 */
package cn.belrilia.modules.health.enums.hccheckplan;

/**
 * @Package: cn.belrilia.modules.health.enums.hccheckplan
 * @ClassName: HcQuarterEnum
 * @Description: 季度时间
 */
public enum HcQuarterEnum {
    FIRST("01-01 00:00:00","03-31 23:59:59"),
    SECEND("04-01 00:00:00","06-30 23:59:59"),
    THIRD("07-01 00:00:00","09-30 23:59:59"),
    FOURTH("10-01 00:00:00","12-31 23:59:59"),
    ;

    private String startTime;

    private String endTime;

    HcQuarterEnum(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

}
