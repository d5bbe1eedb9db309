/*
 * Holds a notification reply listing: an int status and count, a body template, and an array of
 * Data entries. Each entry can render its create_at value as display text through the Utils
 * helpers.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.csdnplus.utils.Utils;

/**
 * 资讯通知的回复
 *
 */
public class InformationNotificationList {
    public int status;
    public int count;
    public  static class Data {
        public String id;
        public String from_user;
        public String type_id;
        public String username;
        public String status;
        public String args;
        public String update_at;
        public String title;
        public String url;
        public String ismerge;
        public String create_at;
        public String source_id;
        public String body;

        public String issite;
        public String pro_type;
        /**
         * Cuts the last three characters off create_at, turns the rest into a Long with
         * Utils.getTimeByBigDecimal, then formats it with Utils.timestampToStr. For
         * "1500000000123" it passes "1500000000" on. A null create_at, or one shorter than three
         * characters, makes this throw.
         */
        public String getTime(){
            String substring = create_at.substring(0, create_at.length() - 3);
            Long ltime = Utils.getTimeByBigDecimal(substring);
            String format = Utils.timestampToStr(ltime);
            return format;
        }
    }
    public String bodyTpl;
    public  Data[] data;
}
