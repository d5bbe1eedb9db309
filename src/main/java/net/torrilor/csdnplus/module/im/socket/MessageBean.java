/*
 * Message body shape for chat messages: one flat class whose fields cover several kinds of
 * content. These are text with tip, type and click data, card title, description and pictures,
 * image size, bot document name and size, links, invitations, and red-packet order, amount and
 * time data. ChatBean.getText parses it from msgContent with Gson and reads only textTip. Gson
 * maps JSON keys to these field names, so renaming a field stops it from being filled, and absent
 * keys leave null, 0 or false.
 */
package net.torrilor.csdnplus.module.im.socket;

import java.io.Serializable;

/**
 * 私信消息体（ChatBean.msgContent 的 JSON）
 */
public class MessageBean implements Serializable {

    private String content;
    /**
     * The one field ChatBean.getText reads; a null here makes that method return "" rather than
     * fail.
     */
    private String textTip;
    private String textType;
    private String textClick;
    private String title;
    private String description;
    private String picUrl;
    private String imageUrl;
    /**
     * Int sizes; a value of 0 can simply mean the key was absent from the JSON.
     */
    private int width;
    private int height;
    private String botDocFileName;
    /**
     * The file size is a String, passed through as given with no number parsing here.
     */
    private String botDocFileSize;
    private String url;
    private String flag;
    private String fromNickname;
    private String nickname;
    /**
     * inviteText, answerCount, taskLink and received have getters but no setters, so only
     * reflection-based deserialisation can fill them.
     */
    private String inviteText;
    private String tag;
    private String answerCount;
    private boolean fans;
    /**
     * orderNo, payOrderNo and startTime share names and String types with ImSendRedPacketResponse,
     * so values can be copied across field by field.
     */
    private String orderNo;
    private String payOrderNo;
    /**
     * The amount is kept as a String, so no rounding or currency handling happens in this class.
     */
    private String money;
    private String startTime;
    private String endTime;
    private String taskLink;
    private boolean received;
    /**
     * Both flags default to false; only expired can be set through code.
     */
    private boolean expired;
    /**
     * Int with the same name as ConversationMessageList.sessionType.
     */
    private int sessionType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTextTip() {
        return textTip;
    }

    public void setTextTip(String textTip) {
        this.textTip = textTip;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public String getTextClick() {
        return textClick;
    }

    public void setTextClick(String textClick) {
        this.textClick = textClick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBotDocFileName() {
        return botDocFileName;
    }

    public void setBotDocFileName(String botDocFileName) {
        this.botDocFileName = botDocFileName;
    }

    public String getBotDocFileSize() {
        return botDocFileSize;
    }

    public void setBotDocFileSize(String botDocFileSize) {
        this.botDocFileSize = botDocFileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInviteText() {
        return inviteText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskLink() {
        return taskLink;
    }

    public boolean isReceived() {
        return received;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
