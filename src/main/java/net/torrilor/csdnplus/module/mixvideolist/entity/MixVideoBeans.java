/*
 * One row of feed videos built by MixVideoAdapter, plus a _from marker that starts at -1 and is
 * set to 2 when the adapter binds the row.
 */
package net.torrilor.csdnplus.module.mixvideolist.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;

public class MixVideoBeans implements Serializable {
    public int _from = -1;
    private List<FeedVideoBean> items = new ArrayList<>();

    public List<FeedVideoBean> getItems() {
        return items;
    }

    public void setItems(List<FeedVideoBean> items) {
        this.items = items;
    }
}
