/*
 * Holds a member status record with string flags; two helpers turn the flags into booleans.
 */
package net.torrilor.csdnplus.bean;

public class MyMember {
    public String show_pic;
    public String show_text;
    public String is_member;
    public String is_big_member;
    public String is_disable;
    public String member_name;
    public String end_date;
    public int discount;
    public int remaining_day;
    public int remaining_exchange;

    public boolean isBigMember() {
        // True only for the exact text "ok"; null, a different case or any other text gives false.
        return "ok".equals(is_big_member);
    }

    public boolean isMember() {
        return "ok".equals(is_member);
    }
}
