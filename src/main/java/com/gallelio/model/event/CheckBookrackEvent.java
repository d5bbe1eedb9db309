/*
 * Event payload holding only an ebook id string.
 */
package com.gallelio.model.event;

public class CheckBookrackEvent {

   public String EBookId;
    public CheckBookrackEvent(String EBookId) {
        this.EBookId = EBookId;
    }
}
