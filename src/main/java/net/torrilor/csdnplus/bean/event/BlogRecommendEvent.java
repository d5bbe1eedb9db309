/*
 * Pairs a home feed item with a position that is kept as a string rather than an int.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.bean.HomeItemV2;

public class BlogRecommendEvent {
    public HomeItemV2 mHomeItemV2;
    public String pos;

    public BlogRecommendEvent(HomeItemV2 mHomeItemV2, String pos) {
        this.mHomeItemV2 = mHomeItemV2;
        this.pos = pos;
    }
}
