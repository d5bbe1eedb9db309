/*
 * Response naming the two usernames of a conversation and a message id, all strings with plain
 * accessors.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import java.io.Serializable;

/**
 * 删除会话 / 消息
 */
public class DeleteSessionResponse implements Serializable {

    /**
     * Uses the same fromUsername/toUsername pair as UpdateMessageCleanResponse and
     * ImMessageEntity.
     */
    private String fromUsername;
    private String toUsername;
    private String msgId;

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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
