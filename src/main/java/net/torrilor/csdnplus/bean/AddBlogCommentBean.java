/*
 * Holds the fields of one posted comment as public strings plus a vip flag, with no logic or
 * defaults.
 */
package net.torrilor.csdnplus.bean;

public class AddBlogCommentBean {
    public String orderNo;
    public String nickName;
    public String region;
    public String vipImg;
    public String avatar;
    public String postTime;
    public String commentId;
    public String userName;
    public boolean vip;
    public String content;
    public String redEnvelopeInfo;
}
