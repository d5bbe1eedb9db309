/*
 * Carries only the long id of the book concerned.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 电子书购买，点击弹出的确认按钮
 */
public class EpubBuyBookEvent {
    public long id;

    public EpubBuyBookEvent(long id) {
        this.id = id;
    }
}
