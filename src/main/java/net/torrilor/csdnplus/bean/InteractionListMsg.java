/*
 * Carries one page of live comment entities with the total element and total page counts. Every
 * member is a plain getter or setter with no checks.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;

public class InteractionListMsg {

    /**
     * The capitalised field names are kept as they stand, and the accessors use them directly.
     */
    private int TotalElements;
    private int TotalPages;
    private List<LiveCommentItemEntity> list;

    public int getTotalElements() {
        return TotalElements;
    }

    public void setTotalElements(int TotalElements) {
        this.TotalElements = TotalElements;
    }

    public int getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(int TotalPages) {
        this.TotalPages = TotalPages;
    }

    public List<LiveCommentItemEntity> getList() {
        return list;
    }

    /**
     * Stores the given list reference as is; null is accepted, and getList then returns null.
     */
    public void setList(List<LiveCommentItemEntity> list) {
        this.list = list;
    }


}
