/*
 * Holds one long book id set by its constructor.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 电子书 VIP，点击弹出的确认按钮
 */
public class EpubBuyVipEvent {
    public long id;

    public EpubBuyVipEvent(long id) {
        this.id = id;
    }
}
