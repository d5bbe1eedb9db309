/*
 * Static date and time helpers built on Calendar and SimpleDateFormat. They format epoch values
 * and durations, parse date strings, find day, week and year boundaries and measure the gap
 * between two dates. Several helpers build on each other: getWeekEnd starts from getWeekStart,
 * both finish in getStartOfDay or getEndOfDay, and splitDateRange reads back the text shape that
 * formatRange writes. Formatters are created per call and use the default time zone.
 */
package unnamed;

import android.widget.TextView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    public static final String TAG = "DateConverter";

    /**
     * 检测指定日期是否为当月的今天或者以后的日期
     *
     * @param date 指定日期
     * @return true是 false否
     */
    public static boolean isTodayOrLater(Date date) {
        // Returns true only when the date is in the current year and month, on today's day or
        // later. Dates in any other month, earlier or later, give false.
        if (date == null) {
            return false;
        }

        // 指定日期
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        int year1 = dateCal.get(Calendar.YEAR);
        int month1 = dateCal.get(Calendar.MONTH) + 1;
        int day1 = dateCal.get(Calendar.DAY_OF_MONTH);
        int hour1 = dateCal.get(Calendar.HOUR);
        int min1 = dateCal.get(Calendar.MINUTE);

        // 当前日期
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date());
        int year2 = todayCal.get(Calendar.YEAR);
        int month2 = todayCal.get(Calendar.MONTH) + 1;
        int day2 = todayCal.get(Calendar.DAY_OF_MONTH);

        // 判断指定日期年份
        if (year1 < year2) {
            return false;
        }
        if (year1 == year2) {
            // 年份相等之后判断月份
            if (month1 < month2) {
                return false;
            }
            if (month1 == month2) {
                // 月份相等之后判断日期
                if (day1 < day2) {
                    return false;
                }
                return day1 >= day2;
            }
            return false;
        }
        return false;
    }

    public static String formatTimestamp(String timestamp, String pattern) {
        // Null, empty or the literal text "null" give an empty string. Otherwise the value is read
        // as epoch milliseconds, and text that is not a long is returned unchanged.
        if (timestamp == null || timestamp.isEmpty() || "null".equals(timestamp)) {
            return "";
        }

        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String result = timestamp;
        try {
            long time = Long.parseLong(timestamp);
            result = sdf.format(new Date(time));
        } catch (Exception e) {

        }
        return result;
    }

    public static String formatMillis(long timestamp) {
        // Values above 5,000,000,000 are taken as milliseconds and cut to whole seconds; smaller
        // ones are taken as seconds. As an example, 1,700,000,000,123 becomes 1,700,000,000 and
        // then 1,700,000,000,000 ms, so the milliseconds are dropped.
        if (timestamp > 5000000000L) {
            timestamp = timestamp / 1000;
        }
        timestamp = timestamp * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        return sdf.format(new Date(timestamp));
    }

    public static Date parseDateTime(String timeStr) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat example = new SimpleDateFormat(format, Locale.CHINESE);
        try {
            // Short input is completed to the full 19-character pattern: a 10-character date gets
            // " 00:00:00" and a 16-character value gets ":00". The text "null" is logged and
            // yields null, as does any parse failure.
            if (timeStr != null && timeStr.length() < 19) {
                if ("null".equals(timeStr)) {
                    Logger5.error(TAG, "String2Date(String timeStr) timeStr == \"null\"");
                    return null;
                }
                if (timeStr.length() == 10) {
                    timeStr += " 00:00:00";
                } else if (timeStr.length() == 16) {
                    timeStr += ":00";
                }
            }
            return example.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date toTimestamp(Long time) {
        String timeInt = time.toString();
        // More than ten digits is read as milliseconds and cut to seconds, then scaled back up.
        // The returned Timestamp therefore always has zero milliseconds.
        if (timeInt.length() > 10) {
            time = time / 1000;
        }
        Timestamp timestamp = new Timestamp(time * 1000);
        new Date();
        return timestamp;
    }

    public static String padNumber(int num) {
        String tempStr = String.valueOf(num);
        // Pads only one-character results: 7 becomes "07", while 12 stays "12".
        return tempStr.length() > 1 ? tempStr : "0" + tempStr;
    }

    public static String formatShortDateTime(Date d) {
        try {
            String result = "";
            Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(d);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);

            // 切割日期字符串
            String yearStr = Integer.toString(year);

            // The year keeps two digits; month, day and hour are unpadded and the minute is
            // padded. A year ending in 23, month 3, day 7 at 9:05 gives "23/3/7 9:05", and any
            // exception is printed and yields an empty string.
            result = yearStr.substring(2, yearStr.length())
                    + "/" + month + "/" + day;

            result += " " + hour + ":" + padNumber(min);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String zeroPad(int num) {
        return num <= 9 ? "0" + num : String.valueOf(num);
    }

    public static String formatDuration(Long duration) {
        Integer second = 1000;
        Integer minute = second * 60;
        Integer hour = minute * 60;
        Integer day = hour * 24;

        // duration is in milliseconds. Zero days, hours and minutes are left out, hours are
        // unpadded and minutes and seconds are padded; e.g. 90,061,000 ms gives "1天1:01:01" and
        // 65,000 ms gives "01:05".
        Long tempDay = duration / day;
        Long tempHour = (duration - tempDay * day) / hour;
        Long tempMinute = (duration - tempDay * day - tempHour * hour) / minute;
        Long tempSecond = (duration - tempDay * day - tempHour * hour - tempMinute * minute) / second;
        StringBuilder sb = new StringBuilder();
        if (tempDay > 0) {
            sb.append(tempDay + "天");
        }
        if (tempHour > 0) {
            sb.append(tempHour + ":");
        }
        if (tempMinute > 0) {
            if (tempMinute < 10) {
                sb.append("0" + tempMinute + ":");
            } else {
                sb.append(tempMinute + ":");
            }
        }
        if (tempSecond > 0) {
            if (tempSecond < 10) {
                sb.append("0" + tempSecond);
            } else {
                sb.append(tempSecond);
            }
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * 获取时钟格式的时间段，如 01:56:14
     */
    public static String formatClock(Long duration) {
        Integer second = 1000;
        Integer minute = second * 60;
        Integer hour = minute * 60;

        // Minutes and seconds always get two digits, and hours appear only when non-zero. For
        // example, 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05".
        Long tempHour = duration / hour;
        Long tempMinute = (duration - tempHour * hour) / minute;
        Long tempSecond = (duration - tempHour * hour - tempMinute * minute) / second;
        StringBuilder sb = new StringBuilder();
        if (tempHour > 0) {
            if (tempHour < 10) {
                sb.append("0" + tempHour + ":");
            } else {
                sb.append(tempHour + ":");
            }
        }
        if (tempMinute > 0) {
            if (tempMinute < 10) {
                sb.append("0" + tempMinute + ":");
            } else {
                sb.append(tempMinute + ":");
            }
        } else {
            sb.append("00:");
        }
        if (tempSecond > 0) {
            if (tempSecond < 10) {
                sb.append("0" + tempSecond);
            } else {
                sb.append(tempSecond);
            }
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * 获得本周一0点时间日期
     */
    public static Date getWeekStart() {
        Date current = new Date();// 当前日期

        Calendar cal = Calendar.getInstance();
        cal.setTime(current);
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so Sunday is moved to 8 to join the week
        // that began six days earlier. 2 - dayWeek then steps back to Monday; e.g. Wednesday (4)
        // goes back 2 days.
        if (dayWeek == 1) {
            dayWeek = 8;
        }
        cal.add(Calendar.DATE, 2 - dayWeek);// 根据日历的规则，给当前日期往后减天，返回一个星期当中的某一天
        return getStartOfDay(cal.getTime());// 本周第一天,周一
    }

    public static String getCurrentMonth() {
        return Integer.toString(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentYear() {
        return Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 获得指定日的23:59:59
     */
    public static Timestamp getEndOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        // A null date means the current day.
        if (date != null) {
            cal.setTime(date);
        }
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .get(Calendar.DATE), 23, 59, 59);
        // Milliseconds are set separately because the six-argument set leaves them untouched.
        cal.set(Calendar.MILLISECOND, 999);
        return new Timestamp(cal.getTimeInMillis());
    }

    /**
     * 获得指定日的00:00:00
     */
    public static Timestamp getStartOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return new Timestamp(cal.getTimeInMillis());
    }

    /**
     * 获得本周日24点时间日期
     */
    public static Date getWeekEnd() {
        Calendar cal = Calendar.getInstance();// 当前日期
        cal.setTime(getWeekStart());// 本周第一天
        // Adding six days to Monday 00:00 reaches Sunday, which getEndOfDay moves to 23:59:59.999.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        return getEndOfDay(cal.getTime());// 本周日24点时间
    }

    /**
     * 获得本年最后一天
     */
    public static Date getYearEnd() {
        Calendar cal = Calendar.getInstance();// 当前日期
        cal.set(Calendar.YEAR, getCurrentYearInt());
        // getMaximum gives the largest values any month can take, December and 31. December has 31
        // days, so the result is the last day of the current year.
        cal.set(Calendar.MONTH, cal.getMaximum(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, cal.getMaximum(Calendar.DAY_OF_MONTH));
        return getEndOfDay(cal.getTime());// 本年最后一天的23:59:59
    }

    /**
     * 获取指定年份 1月1日起第 week 周所在周的周一
     */
    public static Date getDateOfWeek(int year, int week) {
        // Starts from January 1 of the given year, keeping the current time of day, and adds week
        // * 7 days before moving to that week's Monday. The time of day carries into the result.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DATE, 1);
        Calendar cal1 = (GregorianCalendar) cal.clone();
        cal1.add(Calendar.DATE, week * 7);
        return getFirstDayOfWeek(cal1.getTime());
    }

    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday lands on the
        // Monday on or before the date; e.g. a Sunday goes back six days.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); // Monday
        return c.getTime();
    }

    public static int getWeekCountOfYear(int year) {
        Calendar calendar = new GregorianCalendar();// 对象实例化
        // The week number of December 31 is used as the year's week count.
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return getWeekOfYear(calendar.getTime());
    }

    public static Integer getCurrentYearInt() {
        Date newdate = new java.util.Date();
        GregorianCalendar g = (GregorianCalendar) Calendar.getInstance();
        g.setTime(newdate);
        return g.get(Calendar.YEAR);
    }

    /**
     * 格式化返回的时间范围字符串2016年10月-现在or2016年1月-2017年1月
     */
    public static String formatRange(String startTime, String endTime) {
        // Both arguments must be non-null. Unless empty or "现在", each must split on "-" into at
        // least a year and a month. ("2016-10", "现在") gives "2016年10月-现在", and an empty start
        // leaves only "-" and the end.
        String[] startValues = startTime.split("-");
        String[] endValues = endTime.split("-");

        StringBuilder timeRange = new StringBuilder();
        if (!"".equals(startTime)) {
            timeRange.append(startValues[0]);
            timeRange.append("年");
            timeRange.append(startValues[1]);
            timeRange.append("月");
        }
        if ("现在".equals(endTime)) {
            timeRange.append("-");
            timeRange.append("现在");
        } else if (!"".equals(endTime)) {
            timeRange.append("-");
            timeRange.append(endValues[0]);
            timeRange.append("年");
            timeRange.append(endValues[1]);
            timeRange.append("月");
        }
        return timeRange.toString();
    }

    public static long parseToMillis(String date, String format) {
        SimpleDateFormat example = new SimpleDateFormat(format);
        // date1 starts as the current time, so unparseable input returns now in milliseconds
        // instead of failing.
        Date date1 = new Date();
        try {
            date1 = example.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    public static String[] splitDateRange(TextView dateTime) {
        String[] times = new String[]{"", "", "", ""};
        try {
            // Reads the "2016年10月-2017年1月" shape by position. The year is the first four
            // characters, the start month ends just before the last "-", the end year is the four
            // characters after it and the end month runs up to the final 月, giving {"2016", "10",
            // "2017", "1"}.
            String time = dateTime.getText().toString().trim();

            // Empty text falls back to the view's hint.
            if (time == null || "".equals(time)) {
                time = dateTime.getHint().toString().trim();
            }
            times[0] = time.substring(0, 4);
            times[1] = time.substring(5, time.lastIndexOf("-") - 1);
            // A range ending in 现在 takes the current year and month as its end. A malformed string
            // ends in the catch and returns null.
            if (!time.contains("现在")) {
                times[2] = time.substring(time.lastIndexOf("-") + 1, time.lastIndexOf("-") + 5);
                times[3] = time.substring(time.lastIndexOf("-") + 6, time.length() - 1);
            } else {
                times[2] = DateUtils.getCurrentYear();
                times[3] = DateUtils.getCurrentMonth();
            }
            return times;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatDateRange(int dur) {
        try {
            SimpleDateFormat formater = new SimpleDateFormat("yyyy.MM.dd");
            long nowday = System.currentTimeMillis();
            Date nowDate = new Date(nowday);
            String now = formater.format(nowDate);
            Calendar c = Calendar.getInstance();

            // The end is today plus dur months, minus one day. With dur 1 on the 15th, the range
            // ends on the 14th of the next month.
            c.add(Calendar.MONTH, dur);
            c.add(Calendar.DAY_OF_MONTH, -1);
            String dateRange = now + " 至 " + formater.format(c.getTime());
            return dateRange;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取指定日期是今年第几周
     */
    public static int getWeekOfYear(Date date) {
        Calendar calendar = new GregorianCalendar();
        // Weeks start on Monday, but the minimum number of days in week 1 still comes from the
        // default locale.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);

        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 判断是否已经超过十秒
     */
    public static boolean isOverTenSeconds(java.util.Date beginDate, java.util.Date endDate) {
        long duration = (endDate.getTime() - beginDate.getTime());

        // The comparison is strict, so exactly 10,000 ms gives false.
        return duration > 1000 * 10;
    }

    /**
     * 判断是否已经超过一分钟
     */
    public static boolean isAtLeastOneMinute(java.util.Date beginDate, java.util.Date endDate) {
        // Integer division to whole minutes: 59,999 ms gives 0 and false, while 60,000 ms gives
        // true.
        long duration = (endDate.getTime() - beginDate.getTime()) / (60 * 1000);

        System.out.println("minuteBetween=========" + duration);

        return (duration >= 1);
    }

    /**
     * 判断是否在一天之内
     */
    public static boolean isWithinDay(java.util.Date beginDate, java.util.Date endDate) {
        // The gap is counted in whole minutes, so any gap under 1,440 minutes passes. For example,
        // 23 h 59 min 59 s truncates to 1,439 and gives true.
        long duration = (endDate.getTime() - beginDate.getTime()) / (60 * 1000);

        System.out.println("minuteBetween=========" + duration);

        return (duration < 24 * 60);
    }

}
