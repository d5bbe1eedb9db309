/*
 * Wraps VideoChildCommentBean replies in one list field. getList returns null unless a list has
 * been assigned.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 子评论列表
 */
public class VideoChildCommentsResponse implements Serializable {

    private List<VideoChildCommentBean> list;

    public List<VideoChildCommentBean> getList() {
        return list;
    }

    public void setList(List<VideoChildCommentBean> list) {
        this.list = list;
    }
}
