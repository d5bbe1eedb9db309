/*
 * Gathers the parameters of a send-red-packet request as private fields with getters and setters.
 * It stores exactly what callers set, with no validation or derived values. Booleans default to
 * false and numbers to 0, so any flag left unset, such as autoReceive or direct, reads as false.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMissionPacketInfo;

public class ImSendRedPacketRequest implements Serializable {

    //发红包请求参数

    private LiveMissionPacketInfo actionInfo;
    /**
     * An int with no range check here; a caller that never sets it leaves 0.
     */
    private int actionType;
    private boolean autoReceive;
    private String bizNo;
    private boolean direct;
    /**
     * A single String rather than a list, so any joining of several names is done by the caller.
     */
    private String directUsernames;
    /**
     * A long, unlike the int fields, so it can hold a millisecond timestamp that an int could not.
     */
    private long expireTime;
    private boolean imSend;
    /**
     * loginUsername and username are separate fields; the class fills neither from the other.
     */
    private String loginUsername;
    private int mediaType;
    //输入的金额
    private String money;
    private String platform;
    //不能传递文字//只能传递数字;/
    private int redPacketType;
    private String resourceId;
    /**
     * sendAmount is an int while money is the entered text; the two are set separately and nothing
     * here keeps them consistent.
     */
    private int sendAmount;
    private String thirdPayChannel;
    private boolean state;
    private String username;

    public boolean isImSend() {
        return imSend;
    }

    public void setImSend(boolean imSend) {
        this.imSend = imSend;
    }

    /**
     * Returns the stored LiveMissionPacketInfo itself, so edits through it change this request.
     */
    public LiveMissionPacketInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(LiveMissionPacketInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isAutoReceive() {
        return autoReceive;
    }

    public void setAutoReceive(boolean autoReceive) {
        this.autoReceive = autoReceive;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public String getDirectUsernames() {
        return directUsernames;
    }

    public void setDirectUsernames(String directUsernames) {
        this.directUsernames = directUsernames;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(int sendAmount) {
        this.sendAmount = sendAmount;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getThirdPayChannel() {
        return thirdPayChannel;
    }

    public void setThirdPayChannel(String thirdPayChannel) {
        this.thirdPayChannel = thirdPayChannel;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
