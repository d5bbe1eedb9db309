/*
 * Sign-in status: consecutive-day and reward counters as Strings, plus one SignInfo per entry
 * shown.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoSignBean implements Serializable {
    /** 签到信息 */
    public ArrayList<SignInfo> signInfo;
    public String serialDay;
    public String serialAwardDay;
    public String serialAwardIncome;
    public String currentDay;
    /** 签到标识 */
    public boolean isSign;
    public String url;

    /**
     * One displayed sign-in entry with its text, picture, income and color, and whether a sign-in
     * button appears.
     */
    public static class SignInfo implements Serializable{
        public String text;
        public String pic;
        public String income;
        /** 颜色 */
        public String color;
        /** 显示签到按钮 */
        public boolean showBtn;
    }

}
