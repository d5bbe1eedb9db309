/*
 * Holds a VIP status snapshot: end date, remaining days and exchanges, member and disabled flags,
 * discount, member name and a big-member flag. Each value has plain accessors.
 */
package net.torrilor.csdnplus.bean;

public class VipStatusBean {
    /**
     * remaining_day : 28
     * is_member : 1
     * remaining_exchange : 0
     * end_date : 2017-05-30 14:39:34
     * is_disable : 1
     * discount : 0
     * member_name : 铂金会员
     */

    private String end_date;
    /**
     * This is an int, so a missing value reads 0. In the sample, 28 days sit beside an end_date
     * string that is never parsed here.
     */
    private int remaining_day;
    /**
     * is_member, is_disable and is_big_member are strings, so absent ones read null rather than 0.
     */
    private String is_member;
    private int remaining_exchange;
    private String is_disable;
    /**
     * The sample value is 0 and so is the default, so an unset discount and a zero discount look
     * the same.
     */
    private int discount;
    private String member_name;
    /**
     * is_big_member is not part of the sample above.
     */
    private String is_big_member;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getRemaining_day() {
        return remaining_day;
    }

    public void setRemaining_day(int remaining_day) {
        this.remaining_day = remaining_day;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public int getRemaining_exchange() {
        return remaining_exchange;
    }

    public void setRemaining_exchange(int remaining_exchange) {
        this.remaining_exchange = remaining_exchange;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getMember_name() {
        return member_name;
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
}
