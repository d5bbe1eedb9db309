/*
 * Holds a tag setup with two lists of HomeTagsBean, a default index, a version and a move count,
 * all stored and returned as given without checks.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class RecommendTagConfig {
    /**
     * Nothing here ties defaultIndex to the size of either list, so a caller indexing with it must
     * check the bounds.
     */
    private int defaultIndex;
    private List<HomeTagsBean> topTags;
    private List<HomeTagsBean> moreTags;
    private int version;
    private int moveCount;

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public List<HomeTagsBean> getTopTags() {
        return topTags;
    }

    public void setTopTags(List<HomeTagsBean> topTags) {
        this.topTags = topTags;
    }

    public List<HomeTagsBean> getMoreTags() {
        return moreTags;
    }

    public void setMoreTags(List<HomeTagsBean> moreTags) {
        this.moreTags = moreTags;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMoveCount() {
        return moveCount;
    }

    public void setMoveCount(int moveCount) {
        this.moveCount = moveCount;
    }
}
