package net.torrilor.csdnplus.utils;

import android.widget.TextView;

import java.util.Date;

import unnamed.DateUtils;

/**
 * The date helpers of unnamed.DateUtils under the names the older screens call them by.
 */
public class DateConverter extends DateUtils {

    public static Date String2Date(String timeStr) {
        return parseDateTime(timeStr);
    }

    public static Date TimestampToDate(Long time) {
        return toTimestamp(time);
    }

    /**
     * "刚刚", "x分钟前", ... as CSDNUtils.formatRelativeTime gives it.
     */
    public static String displayTime(Date date) {
        return CSDNUtils.formatRelativeTime(date);
    }

    /**
     * Whether a chat message gets its own time line: more than ten seconds passed since the one
     * before.
     */
    public static boolean isDisplayTime(Date before, Date after) {
        return isOverTenSeconds(before, after);
    }

    public static boolean is1Minute(Date before, Date after) {
        return isAtLeastOneMinute(before, after);
    }

    public static String getStartEndTime(String startTime, String endTime) {
        return formatRange(startTime, endTime);
    }

    public static String[] getTime(TextView dateTime) {
        return splitDateRange(dateTime);
    }

    public static String timeStrToString(long timestamp) {
        return formatMillis(timestamp);
    }
}
