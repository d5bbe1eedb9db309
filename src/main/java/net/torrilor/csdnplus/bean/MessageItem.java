/*
 * Represents one message row: a MessageItemContent payload, its content type, time, status, id and
 * a bottom flag. The only constructor takes the bottom flag, so the other fields get values
 * through deserialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class MessageItem implements Serializable {
    /**
     * content stays null on items built with the constructor, so check it before reading.
     */
    private MessageItemContent content;
    private int contentType;
    private String time;
    private boolean bottom;
    private int status;
    private String id;

    /**
     * A bare item that only marks the list's bottom row (bottom true) or not.
     */
    public MessageItem(boolean bottom) {
        this.bottom = bottom;
    }

    public MessageItemContent getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTime() {
        return time;
    }

    public boolean isBottom() {
        return bottom;
    }

    /**
     * Lets an existing item be marked as the bottom row, or unmarked, without rebuilding it.
     */
    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }
}
