/*
 * Carries one book id, which the sole constructor stores in eBookId.
 */
package net.torrilor.csdnplus.bean;

public class AddBookRackRequest {

    public String eBookId;
    public AddBookRackRequest(String bookId) {
        this.eBookId = bookId;
    }
}
