/*
 * Holds the home tab list, each entry with a feed url and tag name, plus a default index.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class HomeTagConfig {

    /**
     * defaultIndex : 0
     * homeTags : [{"feed-url":"/articles/recommend","tagName":"推荐"},{"feed-url":"/articles/feeds","tagName":"关注"}]
     */

    private int defaultIndex;
    /**
     * Nothing here checks defaultIndex against the size of homeTags.
     */
    private List<HomeTagsBean> homeTags;

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public List<HomeTagsBean> getHomeTags() {
        return homeTags;
    }

    public void setHomeTags(List<HomeTagsBean> homeTags) {
        this.homeTags = homeTags;
    }


}
