/*
 * Request body for sending a message in a live room: an event code and cmdId, app ids, the sender,
 * the group and live ids, and the notice, text and image payloads. The fields are independent and
 * unchecked, and event and cmdId default to 0.
 */
package net.torrilor.csdnplus.module.live.detail.model.entity;

import java.io.Serializable;

/**
 * 直播间发送消息
 */
public class SendMessageRequest implements Serializable {

    private int event;
    private String appId;
    /**
     * Set only through setiM_APP_id; there is no getter.
     */
    private String iM_APP_id;
    private int cmdId;
    private String username;
    private String groupId;
    private String liveId;
    private String notice;
    private String content;
    /**
     * Like iM_APP_id, image has a setter but no getter, so code in this class cannot read it back.
     */
    private String image;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setiM_APP_id(String iM_APP_id) {
        this.iM_APP_id = iM_APP_id;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
