/*
 * One red packet record: order number, status, title, amounts as strings, resource ids, source and
 * whether it came from a comment.
 */
package net.torrilor.csdnplus.bean;

public class RedPacketRecordBean {
    public String type;

    public String orderNo;
    public String status;
    public String title;
    public String sendAmount;
    public String totalMoney;
    public String resourceId;
    public String subResourceId;
    public String source;
    public boolean fromComment;
    public String fromCommentId;
}
