/*
 * Carries one long book id, set once by the constructor.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 开始阅读电子书，点击弹出的确认按钮
 */
public class EpubReadEvent {
    public long id;

    public EpubReadEvent(long id) {
        this.id = id;
    }
}
