/*
 * Response holding the two usernames that identify a conversation, as strings with plain getters
 * and setters.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import java.io.Serializable;

/**
 * 清除未读
 */
public class UpdateMessageCleanResponse implements Serializable {

    private String fromUsername;
    private String toUsername;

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
}
