/*
 * Wraps a list of FeedVideoBean items in a single data field. getData returns null unless a list
 * has been assigned.
 */
package net.torrilor.csdnplus.module.moreorderlive.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;

/**
 * 预约直播列表
 */
public class FeedVideoResponse implements Serializable {

    private List<FeedVideoBean> data;

    public List<FeedVideoBean> getData() {
        return data;
    }

    public void setData(List<FeedVideoBean> data) {
        this.data = data;
    }
}
