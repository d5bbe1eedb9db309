/*
 * Carries a deleted or recalled message as the sender's username and the message id. The
 * constructor sets both, and setters can replace them later.
 */
package net.torrilor.csdnplus.module.im.socket;

/**
 * 撤回/删除消息的通知
 */
public class SocketDelBean {

    private String fromUsername;
    private String messageId;

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public SocketDelBean(String fromUsername, String messageId) {
        this.fromUsername = fromUsername;
        this.messageId = messageId;
    }
}
