/*
 * Event payload with a select flag and an ebook id, plus a source string that the two-argument
 * constructor leaves null.
 */
package com.gallelio.model.event;

public class BookRackOptionEvent {

    public boolean isSelect;
    public String ebookId;
    public String from;
    public BookRackOptionEvent(boolean isSelect, String ebookId) {
        this.isSelect = isSelect;
        this.ebookId = ebookId;
    }
    public BookRackOptionEvent(boolean isSelect, String ebookId,String from) {
        this.isSelect = isSelect;
        this.ebookId = ebookId;
        this.from = from;
    }
}
