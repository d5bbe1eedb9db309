/*
 * Event payload with a join flag, an optional id and an optional click flag; constructors leave
 * any field they don't take at false or null.
 */
package com.gallelio.model.event;

public class BookJoinCallbackEvent {

    public boolean isClick;
    public boolean isJoin;
    public String id;

    public BookJoinCallbackEvent(boolean isJoin, String id) {
        this.isJoin = isJoin;
        this.id = id;
    }

    public BookJoinCallbackEvent(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public BookJoinCallbackEvent(boolean isJoin, String id,boolean isClick) {
        this.isJoin = isJoin;
        this.id = id;
        this.isClick = isClick;
    }
}
