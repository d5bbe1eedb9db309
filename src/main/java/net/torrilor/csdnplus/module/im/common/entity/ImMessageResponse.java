/*
 * One page of conversation-detail results: an ImMessageEntity list, the page number as a String
 * and totalSize as a double.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.module.im.conversation.ImMessageEntity;

/**
 * im 会话详情返回类
 */

public class ImMessageResponse implements Serializable {

    //列表
    private List<ImMessageEntity> list;

//当前页
    private String pageNo;

//总页数

    private double totalSize;

    public List<ImMessageEntity> getList() {
        return list;
    }

    public void setList(List<ImMessageEntity> list) {
        this.list = list;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * A double, so comparing it with an int widens the int, e.g. 3 == 3.0 is true.
     */
    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }
}
