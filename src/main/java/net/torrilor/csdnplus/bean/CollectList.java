/*
 * Holds saved items in data together with a success string. Each Data entry can format its
 * dateline for display through Utils helpers.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.csdnplus.utils.Utils;

public class CollectList {

    public Data[] data;

    public String success;

    public static class Data {
        public String id;
        public String username;
        public String title;
        public String tag;
        public String description;
        public String share;
        public String dateline;
        public String url;

        /**
         * Converts dateline through Utils and swaps dots for slashes, then drops the first two and
         * the last three characters. If any step throws, including a string too short to cut, the
         * raw dateline is returned instead.
         */
        public String getTime() {
            String result;
            try {
                Long ltime = Utils.getTimeByBigDecimal(dateline);
                String time = Utils.timestampToStr(ltime).replace(".", "/");
                result = time.substring(2, time.length() - 3);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = dateline;
            }
            return result;
        }

        /**
         * Drops the last nine characters of the Utils line format. A result shorter than nine
         * characters throws inside the try, and the raw dateline is returned.
         */
        public String getTimeLine() {
            String result;
            try {
                Long ltime = Utils.getTimeByBigDecimal(dateline);
                String time = Utils.timestampToStrLine(ltime);
                result = time.substring(0, time.length() - 9);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = dateline;
            }
            return result;
        }
    }
}
