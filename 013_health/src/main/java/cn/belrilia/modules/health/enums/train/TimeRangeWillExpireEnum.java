/*
 * Four expiry windows, from one week to three months, with no attached values.
 */
package cn.belrilia.modules.health.enums.train;

/**
 * 即将到期的时间范围
 */
public enum TimeRangeWillExpireEnum {
    oneWeek,
    halfMonth,
    oneMonth,
    threeMonth
}
