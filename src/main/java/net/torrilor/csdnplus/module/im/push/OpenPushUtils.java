/*
 * Decides when to prompt the user to turn on notifications, and tracks the day of the first
 * favourite click. The day of the last prompt is kept in SpUtils under "push_open" as a yyyy-MM-dd
 * string: updateDate writes it, getUpdateDate reads it back, and over7day compares it with today
 * through differentDays. needOpenDialogAndOpen shows the prompt only when more than 7 days have
 * passed, and showOpenPushDialog itself does nothing when notifications are already enabled. The
 * favourite-click day is stored the same way under its own key and compared as text.
 */
package net.torrilor.csdnplus.module.im.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.torrilor.csdnplus.CSDNApp;

import unnamed.SpUtils;

public class OpenPushUtils {

    /**
     * SpUtils key for the yyyy-MM-dd day of the last favourite click, written by updateCollectDate
     * and read by isFirstCollectToday.
     */
    private static final String COLLECT_FIRST_CLICK_DATE = "collect_first_click_date";

    /**
     * 计算两个日期之间相差的天数
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)   //不同年
        {
            int timeDistance = 0;
            // Across years, adds the length of each year from year1 up to but not including year2,
            // using the Gregorian leap rule, and then adds the day-of-year offset. For example,
            // day 364 of a non-leap year to day 2 of the next year gives 365 + (2 - 364) = 3.
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else    //同年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            // Within one year the result is the plain day-of-year difference, and it is negative
            // when date1 falls later than date2.
            return day2 - day1;
        }
    }

    /**
     * 上一次弹框时间，解析失败时取10天前
     */
    private static Date getUpdateDate(Context context) {
        // The default string parses without error to a day far in the past, so a prompt day that
        // was never stored counts as more than 7 days ago.
        String beforeDate = SpUtils.getString(context, "push_open", "1999-01-01");
        Date curDate = new Date();
        Calendar date = new GregorianCalendar();
        date.setTime(curDate);
        date.add(Calendar.DATE, -10);
        Date before = date.getTime();
        Date before1 = before;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            before1 = simpleDateFormat.parse(beforeDate);
        } catch (ParseException e) {
            // A stored value that cannot be parsed is treated as 10 days ago, which also passes
            // the 7-day check in over7day.
            before1 = before;
        }
        return before1;
    }

    /**
     * 更新弹窗时间
     */
    public static String updateDate(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String updateDate = simpleDateFormat.format(new Date());

        // Writes the same yyyy-MM-dd format that getUpdateDate parses. Nothing in this class calls
        // it, so callers must record the prompt themselves.
        SpUtils.putString(context, "push_open", updateDate);
        return updateDate;
    }

    private static boolean isNotificationOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static boolean over7day(Context context) {
        Date updateDate = getUpdateDate(context);
        Date newDate = new Date();
        int days = differentDays(updateDate, newDate);
        // The comparison is strict: exactly 7 days returns false and 8 returns true.
        if (days > 7) {
            return true;
        } else {
            return false;
        }
    }


    private static boolean needOpenDialog(Context context) {
        // True only when notifications are disabled and the last prompt is more than 7 days old.
        if (!isNotificationOpen(context)) {

            boolean over7day = over7day(context);
            if (over7day) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否需要弹窗
     */
    public static void needOpenDialogAndOpen(Context context, String position) {
        // Checks only the elapsed time here. The notification state is checked inside
        // showOpenPushDialog, and the prompt day is not updated.
        if (over7day(context)) {
            showOpenPushDialog(context, false, position);
        }
    }

    /**
     * 首次弹窗 不需要判断时间
     */
    public static void firstInstallOpenPushDialog(Context context, String position) {
        showOpenPushDialog(context, true, position);
    }

    /**
     * @param firstOpenPage 是否是第一次打开页面
     */
    public static void showOpenPushDialog(Context context, boolean firstOpenPage, String position) {
        // With notifications already enabled, no dialog is created at all, even when firstOpenPage
        // is true.
        if (isNotificationOpen(context)) {
            return;
        } else {
            OpenPushDialog dialog;
            // Uses the app's current top activity as the dialog's context when there is one, and
            // falls back to the passed context otherwise.
            if (CSDNApp.csdnApp.topActivity != null) {
                dialog = new OpenPushDialog(CSDNApp.csdnApp.topActivity, firstOpenPage, position);
            } else {
                dialog = new OpenPushDialog(context, firstOpenPage, position);
            }
            dialog.show();
        }
    }

    /**
     * 更新收藏点击时间
     */
    public static void updateCollectDate(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String updateDate = simpleDateFormat.format(new Date());

        SpUtils.putString(context, COLLECT_FIRST_CLICK_DATE, updateDate);
    }

    public static boolean isFirstCollectToday(Context context) {
        String clickDate = SpUtils.getString(context, COLLECT_FIRST_CLICK_DATE, "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = simpleDateFormat.format(new Date());

        // Compares formatted day strings. The empty default never matches, so the result is true
        // until updateCollectDate has stored today.
        if (newDate.equals(clickDate)) {
            return false;
        } else {
            return true;
        }
    }

    public static void needOpenDialogAndOpen(Context context) {
        // Same time-gated prompt, with an empty position.
        needOpenDialogAndOpen(context, "");
    }
}
