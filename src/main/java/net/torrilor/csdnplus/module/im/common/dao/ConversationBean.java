/*
 * Holds one chat conversation's display and state data, such as owner uid, avatar, ids, last
 * message details, unread count, pin flag, bot status and identity, in private fields behind plain
 * getters and setters that do no validation. Identity rests on conversationId alone: equals and
 * hashCode compare it without regard to case. Hash sets and maps therefore treat beans whose ids
 * differ only in letter case as one entry, and they ignore every other field. equalsByAllData is a
 * separate, stricter check that also compares last message text, unread count and session type, so
 * two beans with the same id can still differ under it.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import java.io.Serializable;
import java.util.Objects;

import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;

/**
 * 描述:    会话实体
 */

public class ConversationBean implements Serializable {

    /**
     * Because the class is Serializable, Java serialization writes every non-transient field,
     * including identity and iMessageType, so the types of those fields must be serializable as
     * well.
     */
    private String uid; //当前登录用户
    private String avater;//头像url
    private String conversationId;//会话id
    private String chatName;//会话名
    private String chatType;
    private String fromId;
    private String lastMsg;
    private String lastMsgType;
    private String lastTime;
    private String lastMsgId;
    private String lastUserName;
    private String lastUserNickName;
    /**
     * Starts at -1 rather than 0, so a bean whose relation was never set reads -1.
     */
    private int relation = -1;
    private int setTop;//是否置顶
    private int digitalShow;

    public int getDigitalShow() {
        return digitalShow;
    }

    public void setDigitalShow(int digitalShow) {
        this.digitalShow = digitalShow;
    }

    private int unreadCount;//未读数字
    private int sessionType;//会话类型
    private String cardType;

    public boolean isFourteenDay() {
        return fourteenDay;
    }

    public void setFourteenDay(boolean fourteenDay) {
        this.fourteenDay = fourteenDay;
    }

    private boolean fourteenDay;

    public String getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(String bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    private String bindingStatus;
    private String lifecycleStatus;

    private IdentityBean identity;
    private String identityIcon;
    private boolean official;
    private IMessage.MessageType iMessageType;

    public int getHasReplied() {
        return hasReplied;
    }

    public void setHasReplied(int hasReplied) {
        this.hasReplied = hasReplied;
    }

    private int hasReplied;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

     public String getBotType() {
        return botType;
    }

    public void setBotType(String botType) {
        this.botType = botType;
    }

    private String botType;

    public String getIdentityIcon() {
        return identityIcon;
    }

    public void setIdentityIcon(String identityIcon) {
        this.identityIcon = identityIcon;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

    public String getLastUserNickName() {
        return lastUserNickName;
    }

    public void setLastUserNickName(String lastUserNickName) {
        this.lastUserNickName = lastUserNickName;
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

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public IdentityBean getIdentity() {
        return identity;
    }

    public void setIdentity(IdentityBean identity) {
        this.identity = identity;
    }

    public boolean getOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getSetTop() {
        return setTop;
    }

    public void setSetTop(int setTop) {
        this.setTop = setTop;
    }

    public IMessage.MessageType getiMessageType() {
        return iMessageType;
    }

    public void setiMessageType(IMessage.MessageType iMessageType) {
        this.iMessageType = iMessageType;
    }

    /**
     * Ignores every field except conversationId, which it compares without regard to case. For
     * example, ids "Chat1" and "chat1" are equal even when their unread counts differ. A null id
     * on the argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationBean)) return false;
        ConversationBean conversationBean = (ConversationBean) o;
        return getConversationId().equalsIgnoreCase(conversationBean.getConversationId());
    }

    /**
     * Stricter than equals: it also requires equal lastMsg (ignoring case), unreadCount and
     * sessionType. For example, ids "a" and "A", lastMsg "hi" and "HI", unread 2 and 2,
     * sessionType 1 and 1 give true; changing one unread count to 3 gives false.
     */
    public boolean equalsByAllData(Object o){
        if (this == o) return true;
        if (!(o instanceof ConversationBean)) return false;
        ConversationBean conversationBean = (ConversationBean) o;
        // A null conversationId on this bean makes the result false even when the other id is also
        // null; only the identical-instance check above returns true in that case.
        boolean isEquals = getConversationId() != null ? getConversationId().equalsIgnoreCase(conversationBean.getConversationId()) : false;
        // Likewise, a null lastMsg on this bean fails the comparison, so two distinct beans that
        // both lack a last message never match.
        boolean isLastMsgEquals = getLastMsg() != null ? getLastMsg().equalsIgnoreCase(conversationBean.getLastMsg()) : false;
        boolean isUnreadEquals = getUnreadCount() == conversationBean.getUnreadCount();
        boolean isSessionTypeEquals = getSessionType() == conversationBean.getSessionType();
        return isEquals && isLastMsgEquals && isUnreadEquals && isSessionTypeEquals;
    }

    /**
     * Hashes only conversationId, ignoring case, the same field equals compares.
     */
    @Override
    public int hashCode() {
        // With a null id this is Objects.hash(null), which is 31. A non-null id hashes its
        // lower-case form, so "ABC" and "abc" land in the same bucket, matching the
        // case-insensitive equals.
        return Objects.hash(getConversationId() == null ? null : getConversationId().toLowerCase());
    }
}
