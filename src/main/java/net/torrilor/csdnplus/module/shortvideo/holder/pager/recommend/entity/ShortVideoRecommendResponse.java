/*
 * Wraps the related-video entries in one Serializable list; items stays null until setItems is
 * called, so callers must check it before iterating.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 相关推荐视频
 */
public class ShortVideoRecommendResponse implements Serializable {

    private List<ShortViewRecommendBean> items;

    public List<ShortViewRecommendBean> getItems() {
        return items;
    }

    public void setItems(List<ShortViewRecommendBean> items) {
        this.items = items;
    }
}
