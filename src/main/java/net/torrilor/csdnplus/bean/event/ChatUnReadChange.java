/*
 * Carries an unread message count, passed unchanged from the constructor.
 */
package net.torrilor.csdnplus.bean.event;

public class ChatUnReadChange {
    public int msgcount;

    public ChatUnReadChange(int msgcount){
        this.msgcount = msgcount;
    }
}
