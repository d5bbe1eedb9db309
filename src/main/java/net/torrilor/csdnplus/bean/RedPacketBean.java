/*
 * Serializable red packet record used when creating or showing a packet: title, amount and count
 * as strings, plus order, status, sender and comment links. getSendNickname picks the name to show
 * and isHideRedPacket decides from status and order number whether the packet should be hidden.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

import unnamed.StringUtils2;

/***
 * 红包
 */
public class RedPacketBean implements Serializable{

    private String author;
    /**
     * Title, amount and count are kept as entered strings; nothing here parses or checks them.
     */
    private String credPacketTitle;
    private String credPacketAmount;
    private String credPacketNum;
    private String orderNo;
    private String status;
    private String userAvatar;
    private String nickName;
    private String userName;
    private String resId;
    private String commentId;
    /**
     * Flag for packets tied to a comment; defaults to false.
     */
    private boolean fromComment;


    public RedPacketBean() {
    }

    /**
     * Draft constructor for a new packet: sets only title, amount and count, leaving orderNo null,
     * so isHideRedPacket returns true until an order number is set.
     */
    public RedPacketBean(String credPacketTitle, String credPacketAmount, String credPacketNum) {
        this.credPacketTitle = credPacketTitle;
        this.credPacketAmount = credPacketAmount;
        this.credPacketNum = credPacketNum;
    }

    public String getAuthor() {
        return author;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCredPacketAmount() {
        return credPacketAmount;
    }

    public String getCredPacketNum() {
        return credPacketNum;
    }

    public String getCredPacketTitle() {
        return credPacketTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getResId() {
        return resId;
    }

    public String getSendNickname() {
        // Prefers the nickname and falls back to the user name when the nickname is empty or null.
        return StringUtils2.isNotEmpty(nickName) ? nickName : userName;
    }

    public String getStatus() {
        return status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFromComment() {
        return fromComment;
    }

    public boolean isHideRedPacket() {
        // True when status is exactly "absent" or orderNo is empty; e.g. status "ok" with orderNo
        // "" is hidden, and status "absent" is hidden even with an order number.
        return "absent".equals(status) || StringUtils2.isEmpty(orderNo);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCredPacketAmount(String credPacketAmount) {
        this.credPacketAmount = credPacketAmount;
    }

    public void setCredPacketNum(String credPacketNum) {
        this.credPacketNum = credPacketNum;
    }

    public void setCredPacketTitle(String credPacketTitle) {
        this.credPacketTitle = credPacketTitle;
    }

    public void setFromComment(boolean fromComment) {
        this.fromComment = fromComment;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
