/*
 * Carries the child comments for a video comment as a list that stays null unless setList assigns
 * it.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 子评论列表
 */
public class HuoshanChildCommentsResponse implements Serializable {

    private List<HuoshanChildCommentBean> list;

    public List<HuoshanChildCommentBean> getList() {
        return list;
    }

    public void setList(List<HuoshanChildCommentBean> list) {
        this.list = list;
    }
}
