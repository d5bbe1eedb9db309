/*
 * Event holding the toast text as its only field, set at construction.
 */
package net.torrilor.csdnplus.bean.event;

public class ToastEvent {

    /**
     * 发送的toast内容
     */
    public String content;

    public ToastEvent(String content) {
        this.content = content;
    }
}
