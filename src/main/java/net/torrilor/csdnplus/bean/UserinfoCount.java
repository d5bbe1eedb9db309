/*
 * Wraps one nested Data object; getData returns it as stored, or null when it is absent.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class UserinfoCount implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    /** 访客数、粉丝数、关注数 */
    public static class Data implements Serializable {
        /**
         * Counts are kept as strings, so callers parse them before doing arithmetic.
         */
        public String visitor_num;
        public String fans_num;
        public String follow_num;
    }
}
