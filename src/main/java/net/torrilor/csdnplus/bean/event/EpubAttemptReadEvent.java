/*
 * Single-field signal whose id is a long, like EpubCatalogue's bookId, while EpubItem uses an int
 * id.
 */
package net.torrilor.csdnplus.bean.event;

/**
 * 电子书试看，点击弹出的确认按钮
 */
public class EpubAttemptReadEvent {
    public long id; // 用于区分是哪本书试看
    public EpubAttemptReadEvent(long id) {
        this.id = id;
    }
}
