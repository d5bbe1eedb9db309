/*
 * Local chat message row that also serves as the IMessage shown in the message list. Its display
 * type is stored as the enum constant's name string, converted both ways by getiMessageType and
 * setiMessageType and turned into the list's view type by getType. getText decodes msgContent with
 * Gson to fetch the text tip, and getMessageStatus maps the numeric send status onto IMessage
 * statuses.
 */
package net.torrilor.csdnplus.module.im.common.dao;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.Serializable;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.socket.MessageBean;

/**
 * 私信消息，对应本地库中会话消息表的一行
 * msgContent 为 MessageBean 的 JSON；sendStatus 1 发送中，2 成功，3 失败；isMe 1 为自己发送
 */
public class ChatBean implements IMessage, Serializable {

    /**
     * Local row id, separate from the server messageId string.
     */
    private int id;
    private String messageId;
    private int isMe;
    private String fromId;
    private String fromAvatar;
    private String fromName;
    private String toId;
    private String toName;
    private int chatType;
    private int msgType;
    private String msgContent;
    private String sendTime;
    /**
     * Kept as an int code; getMessageStatus is the only translation of it shown here.
     */
    private int sendStatus;
    private boolean timeVisible;
    private boolean fourteenDay;
    /** The display type's name: the same value the callers set and read as IMessage.MessageType (iMessageType). */
    private String localMessageType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getIsMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isTimeVisible() {
        return timeVisible;
    }

    public void setTimeVisible(boolean timeVisible) {
        this.timeVisible = timeVisible;
    }

    public boolean isFourteenDay() {
        return fourteenDay;
    }

    public void setFourteenDay(boolean fourteenDay) {
        this.fourteenDay = fourteenDay;
    }

    public String getLocalMessageType() {
        return localMessageType;
    }

    public void setLocalMessageType(String localMessageType) {
        this.localMessageType = localMessageType;
    }

    public IMessage.MessageType getiMessageType() {
        // Linear scan by constant name; a null or unknown stored name matches nothing and yields
        // null.
        for (IMessage.MessageType type : IMessage.MessageType.values()) {
            if (type.name().equals(localMessageType)) {
                return type;
            }
        }
        return null;
    }

    public void setiMessageType(IMessage.MessageType iMessageType) {
        // Stores the constant's name, so setiMessageType(X) followed by getiMessageType() returns
        // X; passing null clears the type.
        this.localMessageType = iMessageType == null ? null : iMessageType.name();
    }

    @Override
    public String getMsgId() {
        // The IMessage id is the server messageId string, not the numeric row id.
        return messageId;
    }

    /**
     * 文本内容取自 msgContent 中的 textTip
     */
    @Override
    public String getText() {
        // Null or empty content gives "" without any parsing.
        if (TextUtils.isEmpty(msgContent)) {
            return "";
        }
        try {
            // A new Gson parses on each call; JSON without a textTip key, or the literal null,
            // yields "".
            MessageBean messageBean = new Gson().fromJson(msgContent, MessageBean.class);
            return messageBean == null || messageBean.getTextTip() == null ? "" : messageBean.getTextTip();
        } catch (JsonSyntaxException e) {
            // Content that Gson cannot parse is shown as the raw string instead of failing.
            return msgContent;
        }
    }

    @Override
    public String getTimeString() {
        return sendTime;
    }

    @Override
    public int getType() {
        IMessage.MessageType type = getiMessageType();
        // The view type is the enum ordinal, so reordering MessageType constants changes every
        // view type; a missing or unknown name falls back to RECEIVE_DEFAULT.
        return type == null ? MessageType.RECEIVE_DEFAULT.ordinal() : type.ordinal();
    }

    @Override
    public MessageStatus getMessageStatus() {
        switch (sendStatus) {
            case 1:
                return MessageStatus.SEND_GOING;
            case 2:
                return MessageStatus.SEND_SUCCEED;
            case 3:
                return MessageStatus.SEND_FAILED;
            default:
                // Any other sendStatus, including the default 0 of a new object, reads as CREATED.
                return MessageStatus.CREATED;
        }
    }
}
