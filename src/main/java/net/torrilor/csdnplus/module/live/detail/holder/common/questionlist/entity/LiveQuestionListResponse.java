/*
 * A list of questions plus a total count. The total is a separate field, so nothing ties it to
 * list.size() or updates it when the list changes.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问题列表
 */
public class LiveQuestionListResponse implements Serializable {

    private List<LiveQuestionEntity> list;
    private int total;

    public List<LiveQuestionEntity> getList() {
        return list;
    }

    public void setList(List<LiveQuestionEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
