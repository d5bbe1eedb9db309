/*
 * Holds a user's membership state: yes/no text flags for several membership kinds, end date,
 * display and control texts, discount, remaining days and remaining exchanges. isVip combines the
 * three String flags into one result; the boolean is_study_vip does not take part in it.
 */
package net.torrilor.csdnplus.bean;

public class MyMemberInfoBean {
    private String member_name;
    private String is_member;         //是否是会员 yes/no
    private String end_date;          //会员到期时间
    private String is_ebook_vip;      //是否是电子书会员 yes/no
    private String is_big_member;     //是否是大会员
    private String show_text;         //显示文案
    private String operation_text;    //控制文案
    /**
     * Primitive ints here default to 0 when the value is absent.
     */
    private int discount;             //折扣
    private int remaining_day;        //剩余天数
    private int remaining_exchange;   //剩余兑换数量
    private boolean is_study_vip;
    /**
     * Kept as text rather than a boolean; callers compare its value themselves.
     */
    private String is_disable;
    private int total_exchange;       //兑换总量


    public String getMember_name() {
        return member_name;
    }

    public int getDiscount() {
        return discount;
    }

    public String getIs_ebook_vip() {
        return is_ebook_vip;
    }

    public void setIs_ebook_vip(String is_ebook_vip) {
        this.is_ebook_vip = is_ebook_vip;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public String getOperation_text() {
        return operation_text;
    }

    public void setOperation_text(String operation_text) {
        this.operation_text = operation_text;
    }

    public int getRemaining_day() {
        return remaining_day;
    }

    public void setRemaining_day(int remaining_day) {
        this.remaining_day = remaining_day;
    }

    public int getRemaining_exchange() {
        return remaining_exchange;
    }

    public void setRemaining_exchange(int remaining_exchange) {
        this.remaining_exchange = remaining_exchange;
    }

    public boolean isIs_study_vip() {
        return is_study_vip;
    }

    public void setIs_study_vip(boolean is_study_vip) {
        this.is_study_vip = is_study_vip;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getIs_big_member() {
        return is_big_member;
    }

    public void setIs_big_member(String is_big_member) {
        this.is_big_member = is_big_member;
    }

    /**
     * Returns true when any of is_big_member, is_member or is_ebook_vip is anything other than
     * exactly "no", and a null flag counts as not "no". For example, "no", "no", "yes" gives true,
     * and all three "no" gives false. A freshly built object has all three null, so it gives true.
     */
    public boolean isVip() {
        return !"no".equals(getIs_big_member()) || !"no".equals(getIs_member()) || !"no".equals(getIs_ebook_vip());
    }
}
