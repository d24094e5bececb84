/*
 * Builds a begin/end date window measured from the current moment for a chosen expiry range. Each
 * range gives a band that starts where the shorter range ends: oneWeek runs from one day ago to
 * seven days ahead, halfMonth from 7 to 15 days ahead, oneMonth from 15 days to one month ahead,
 * and threeMonth from one to three months ahead.
 */
package cn.belrilia.modules.health.util;

import cn.belrilia.modules.health.enums.train.TimeRangeWillExpireEnum;
import cn.belrilia.modules.health.vo.TimeRange;

import java.util.Calendar;
import java.util.Date;

/**
 * 获取时间取值范围
 */
public class GetTimeRangeUtil {

    /**
     * A null argument throws NullPointerException at the switch. Any constant not handled below
     * leaves both dates at the current time.
     */
    public static TimeRange getTimeRange(TimeRangeWillExpireEnum timeRange) {
        TimeRange time = new TimeRange();
        Date beginTime = new Date();
        Date endTime = new Date();
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        switch (timeRange) {
            case oneWeek:
                beginCalendar.setTime(beginTime);
                beginCalendar.add(Calendar.DAY_OF_MONTH, -1);
                beginTime = beginCalendar.getTime();
                endCalendar.setTime(endTime);
                endCalendar.add(Calendar.DAY_OF_MONTH, 7);
                endTime = endCalendar.getTime();
                break;
            case halfMonth:
                beginCalendar.setTime(beginTime);
                beginCalendar.add(Calendar.DAY_OF_MONTH, 7);
                beginTime = beginCalendar.getTime();
                endCalendar.setTime(endTime);
                endCalendar.add(Calendar.DAY_OF_MONTH, 15);
                endTime = endCalendar.getTime();
                break;
            case oneMonth:
                beginCalendar.setTime(beginTime);
                beginCalendar.add(Calendar.DAY_OF_MONTH, 15);
                beginTime = beginCalendar.getTime();
                endCalendar.setTime(endTime);
                // Calendar clamps the day when adding months, so Jan 31 plus one month gives Feb
                // 28 or 29.
                endCalendar.add(Calendar.MONTH, 1);
                endTime = endCalendar.getTime();
                break;
            case threeMonth:
                beginCalendar.setTime(beginTime);
                beginCalendar.add(Calendar.MONTH, 1);
                beginTime = beginCalendar.getTime();
                endCalendar.setTime(endTime);
                endCalendar.add(Calendar.MONTH, 3);
                endTime = endCalendar.getTime();
                break;
        }
        // Dates come from the default time zone and locale because Calendar.getInstance() is used.
        time.setBeginTime(beginTime);
        time.setEndTime(endTime);
        return time;
    }
}
