/*
 * Turns post timestamps into Chinese display text and animates a top notice banner. getDateFormat
 * accepts a bare number, a number in parentheses or a dash-separated date string. It converts the
 * input to a Date through DateConverter and passes it to displayTime. displayTime gives a relative
 * phrase within the current year and a full date otherwise. showRemindAnimation slides a view
 * down, holds it for a second, slides it back up and hides it.
 */
package com.torrilor.bbscomponent.http.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.torrilor.bbscomponent.utils.CsdnLog;

import java.util.Calendar;
import java.util.Date;

import unnamed.StringUtils2;

/**
 * 工具类
 */
public class CSDNUtils {

    /**
     * 将原始时间数据转化为显示格式
     *
     * @param rawTimestamp
     * @return
     */
    public static String getDateFormat(String rawTimestamp) {
        String formatTimestamp = "";
        if (StringUtils2.isEmpty(rawTimestamp)) {
            return formatTimestamp;
        }
        try {
            Date date;
            // For input such as "/Date(1500000000000)/", only the digits between the last '(' and
            // the last ')' are parsed.
            if (rawTimestamp.contains("(")) {
                int from = rawTimestamp.lastIndexOf("(") + 1;
                int to = rawTimestamp.lastIndexOf(")");
                date = DateConverter.TimestampToDate(Long.valueOf(rawTimestamp.substring(from, to)));

            } else if (rawTimestamp.contains("-")) {
                // Any string containing '-' is treated as a date string, including a negative bare
                // number.
                date = DateConverter.String2Date(rawTimestamp);

            } else {
                // Otherwise the whole string must parse as a long; a NumberFormatException is
                // caught below.
                date = DateConverter.TimestampToDate(Long.valueOf(rawTimestamp));
            }

            formatTimestamp = displayTime(date);
        } catch (Exception e) {
            // Errors are only printed, so callers get an empty string instead of an exception.
            e.printStackTrace();
        }
        return formatTimestamp;
    }

    /**
     * 显示时间
     *
     * @param currentTime
     * @return
     */
    public static String displayTime(Date currentTime) {
        String display = "";
        if (currentTime == null) {
            CsdnLog.e("", "displayTime(Date currentTime)  currentTime == null");
            return display;
        }
        try {
            Calendar cDefault = Calendar.getInstance();
            cDefault.setTime(currentTime);

            //获取传入日期-年月日
            int year = cDefault.get(Calendar.YEAR);
            int month = cDefault.get(Calendar.MONTH) + 1;//月份是从0开始算起
            int day = cDefault.get(Calendar.DATE);
            int hour = cDefault.get(Calendar.HOUR_OF_DAY);
            int minute = cDefault.get(Calendar.MINUTE);
            //获取当前日期-年
            Calendar cNow = Calendar.getInstance();
            cNow.setTime(new Date());
            int yearNow = cNow.get(Calendar.YEAR);
            // s is the elapsed milliseconds. A future date makes every unit negative, which lands
            // in the 刚刚 branch.
            long s = cNow.getTime().getTime() - cDefault.getTime().getTime();
            long day1 = s / 1000 / 3600 / 24;
            // hour1 and day1 count whole units in total, but min1 counts only minutes within the
            // current hour. For example, s = 5,400,000 gives day1 0, hour1 1 and min1 30.
            long hour1 = s / 1000 / 3600;
            long min1 = s / 1000 % 3600 / 60;

            // Years are compared by calendar year, so a post made minutes before New Year shows
            // the full date.
            if (year == yearNow) {//同一年
                // hour1 < 1 implies day1 < 1, so the branches narrow in order: under a minute,
                // under an hour, under a day. Next comes 24 to 48 hours, shown as 昨天 with its
                // clock time whatever the calendar day.
                if (day1 < 1 && hour1 < 1 && min1 < 1) {
                    //1分钟内
                    display = "刚刚";
                } else if (day1 < 1 && hour1 < 1) {
                    //一小时内
                    display = min1 + "分钟前";
                } else if (day1 < 1) {
                    //一天内
                    display = hour1 + "小时前";
                } else if (day1 < 2) {
                    //一天前
                    display = "昨天 " + DateConverter.formatCountWithPreZero(hour) + ":" + DateConverter.formatCountWithPreZero(minute);
                } else if (day1 <= 9) {
                    // Two to nine whole days show a day count, and ten or more show month and day.
                    display = day1 + "天前";
                } else {
                    display = DateConverter.formatCountWithPreZero(month) + "月" +
                            DateConverter.formatCountWithPreZero(day) + "日";
                }
            } else {//非同一年
                // A date in any other year always shows the year as well.
                display = year + "年" + DateConverter.formatCountWithPreZero(month) + "月" +
                        DateConverter.formatCountWithPreZero(day) + "日";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return display;
    }

    /**
     * 弹出顶部提醒
     *
     * @param tvView
     */
    public static void showRemindAnimation(final View tvView) {
        // The start offset uses the current height, so a view never laid out (height 0) appears
        // without sliding.
        tvView.setVisibility(View.VISIBLE);
        // 下移动画
        TranslateAnimation animationDown = new TranslateAnimation(0, 0,
                -tvView.getHeight(), 0);
        animationDown.setDuration(300);
        animationDown.setFillEnabled(true);
        // Fill-after keeps the view at its final position, so it stays shown during the one-second
        // pause.
        animationDown.setFillAfter(true);
        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // new Handler() binds to the calling thread's Looper, so this needs a thread with one,
            // normally the UI thread.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 延迟1000毫秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 上移动画
                        TranslateAnimation animationUp = new TranslateAnimation(0, 0, 0, -tvView.getHeight());
                        animationUp.setDuration(300);
                        animationUp.setFillEnabled(true);
                        animationUp.setFillAfter(true);
                        animationUp.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // After hiding, a TextView's text is cleared so the next notice
                                // starts empty.
                                tvView.setVisibility(View.GONE);
                                if (tvView instanceof TextView) {
                                    ((TextView) tvView).setText("");
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tvView.startAnimation(animationUp);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvView.startAnimation(animationDown);
    }

    /**
     * Always returns false, whatever the arguments.
     */
    public static boolean checkIsCleanUserAndLogin(Activity activity, int requestCode) {
        return false;
    }

}
