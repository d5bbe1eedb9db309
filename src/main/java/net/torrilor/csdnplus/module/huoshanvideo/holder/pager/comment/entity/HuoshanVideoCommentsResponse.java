/*
 * One page of top-level comments with two totals: total is the shown comment count and totalCount
 * is the number of items available for paging.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class HuoshanVideoCommentsResponse implements Serializable {

    private List<HuoshanVideoCommentBean> list;
    private int total;//展示的评论数
    private int totalCount;//可分页加载的总条数

    public List<HuoshanVideoCommentBean> getList() {
        return list;
    }

    public void setList(List<HuoshanVideoCommentBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
