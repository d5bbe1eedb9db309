/*
 * Request body for removing books from the shelf, carrying the ids as one string.
 */
package net.torrilor.csdnplus.bean;

/**
 * 书架删除实体
 *
 */
public class RemoveBookRackRequest {
    public String eBookIds;

    public RemoveBookRackRequest(String ids) {
        eBookIds = ids;
    }
}
