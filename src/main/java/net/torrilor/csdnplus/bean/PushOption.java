/*
 * Push notification preferences whose flags arrive as the strings "true" or "false"; boolean
 * getters compare against "true" and setters write those two strings back, so any other value,
 * including null, reads as false. The quiet-hours window falls back to 22:00 to 8:00 when its
 * times are empty, and the formatted getters add a morning or afternoon prefix for display.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import unnamed.StringUtils2;

public class PushOption {
    /**
     * Each flag field stays a String so it keeps the server's string form; read it through the
     * boolean accessors rather than directly.
     */
    public String isBloggerArticlePush;//博主发布推送
    public String isCommentPush;//评论推送
    public String isDigPush;//点赞推荐推送
    public String isFansPush;//粉丝推送
    public String isPrivateMessagePush;//私信推送
    public String isSystemPush;//系统通知推送
    public String isDisturb;//免打扰推送
    public String startTime;//开始时间
    public String endTime;//结束时间


    public boolean isBloggerArticlePush() {
        return "true".equals(isBloggerArticlePush);
    }

    public boolean isCommentPush() {
        return "true".equals(isCommentPush);
    }

    public boolean isDigPush() {
        return "true".equals(isDigPush);
    }

    public boolean isFansPush() {
        return "true".equals(isFansPush);
    }

    public boolean isPrivatePush() {
        return "true".equals(isPrivateMessagePush);
    }

    public boolean isSystemPush() {
        return "true".equals(isSystemPush);
    }

    public void setBloggerArticlePush(boolean bloggerArticlePush) {
        isBloggerArticlePush = bloggerArticlePush ? "true" : "false";
    }

    public void setCommentPush(boolean commentPush) {
        isCommentPush = commentPush ? "true" : "false";
    }

    public void setDigPush(boolean digPush) {
        isDigPush = digPush ? "true" : "false";
    }

    public void setFansPush(boolean fansPush) {
        isFansPush = fansPush ? "true" : "false";
    }

    public void setIsPrivatePush(boolean isPrivatePush) {
        isPrivateMessagePush = isPrivatePush ? "true" : "false";
    }

    public void setSystemPush(boolean systemPush) {
        isSystemPush = systemPush ? "true" : "false";
    }


    public String getStartTime() {
        return TextUtils.isEmpty(startTime) ? "22:00" : startTime;
    }

    public String getEndTime() {
        return TextUtils.isEmpty(endTime) ? "8:00" : endTime;
    }

    /**
     * Prefixes an "H:MM" time with the morning label when the hour is 0 to 11 and the afternoon
     * label otherwise, e.g. "8:00" gets the morning label and "22:00" the afternoon label; the
     * hour keeps its 24-hour value and text without a colon is returned as is.
     */
    private String formatTime(String time) {
        // Empty input yields an empty string.
        if (StringUtils2.isEmpty(time)) {
            return "";
        }
        if (time.contains(":")) {
            String[] times = time.split(":");
            int hour;
            try {
                hour = Integer.parseInt(times[0]);
                time = (hour <= 11 ? "上午 " : "下午 ") + time;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public String getFormatStartTime() {
        return formatTime(TextUtils.isEmpty(startTime) ? "22:00" : startTime);
    }

    public String getFormatEndTime() {
        return formatTime(TextUtils.isEmpty(endTime) ? "8:00" : endTime);
    }

    public boolean isDisturb() {
        return "true".equals(isDisturb);
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb ? "true" : "false";
    }
}
