/*
 * Bean for one conversation in the server's conversation list: peer username, nickname, avatar and
 * identity badges, last message content and type, update time, unread count, and several boolean
 * flags. It holds no logic; each field is private with a getter, and all but unReadCount also have
 * a setter.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;

/**
 * 服务端会话
 */
public class ConversationMessageList implements Serializable {

    private String username;
    private String nickname;
    private String avatar;
    private String content;
    private int messageType;
    /**
     * A long, unlike the String times in ChatBean and ImMessageEntity, so converting between them
     * needs explicit formatting.
     */
    private long updateTime;
    /**
     * Has a getter but no setter, so it can only be filled by reflection, such as deserialisation.
     */
    private int unReadCount;
    private int relation;
    private int sessionType;
    private List<IdentityBean> identity;
    private boolean setTop;
    private boolean hasReplied;
    private boolean official;
    private boolean digitalShow;
    private boolean fourteenDay;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public List<IdentityBean> getIdentity() {
        return identity;
    }

    public void setIdentity(List<IdentityBean> identity) {
        this.identity = identity;
    }

    /**
     * These boolean getters use a get prefix (getSetTop, getHasReplied, getOfficial,
     * getDigitalShow) while fourteenDay uses is; code that calls them by name must follow each
     * form.
     */
    public boolean getSetTop() {
        return setTop;
    }

    public void setSetTop(boolean setTop) {
        this.setTop = setTop;
    }

    public boolean getHasReplied() {
        return hasReplied;
    }

    public void setHasReplied(boolean hasReplied) {
        this.hasReplied = hasReplied;
    }

    public boolean getOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public boolean getDigitalShow() {
        return digitalShow;
    }

    public void setDigitalShow(boolean digitalShow) {
        this.digitalShow = digitalShow;
    }

    public boolean isFourteenDay() {
        return fourteenDay;
    }

    public void setFourteenDay(boolean fourteenDay) {
        this.fourteenDay = fourteenDay;
    }
}
