/*
 * Server-side message record with sender, receiver, numeric type, body text, creation time, a
 * status code and a fourteenDay flag, exposed through accessors only.
 */
package net.torrilor.csdnplus.module.im.conversation;

import java.io.Serializable;

/**
 * 服务端私信消息，messageStatusForNet 为 4 时表示已删除
 */
public class ImMessageEntity implements Serializable {

    /**
     * A String id, whereas ChatBean keeps both an int row id and a String messageId.
     */
    private String id;
    private String fromUsername;
    private String toUsername;
    private int messageType;
    /**
     * Getter only, like messageStatusForNet; both can be filled only by reflection such as
     * deserialisation.
     */
    private String messageBody;
    /**
     * Kept as a String, so no date parsing or checking happens here.
     */
    private String createTime;
    private int messageStatusForNet;
    private boolean fourteenDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMessageStatusForNet() {
        return messageStatusForNet;
    }

    public boolean isFourteenDay() {
        return fourteenDay;
    }

    public void setFourteenDay(boolean fourteenDay) {
        this.fourteenDay = fourteenDay;
    }
}
