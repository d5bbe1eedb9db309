/*
 * Holds one dated set of blog counters (comments, views, favorites and fans) as a Serializable
 * value. toString prints every field.
 */
package net.torrilor.csdnplus.widget.seven;

import java.io.Serializable;

/**
 * @Description: Widget数据项
 */
public class WidgetDataItem implements Serializable {
    public int commentCount;      // 评论数
    public int viewCount;         // 浏览数
    public int favoriteCount;     // 收藏数
    public int fanCount;          // 粉丝数
    public String pdate;          // 日期

    @Override
    public String toString() {
        return "WidgetDataItem{" +
               "commentCount=" + commentCount +
               ", viewCount=" + viewCount +
               ", favoriteCount=" + favoriteCount +
               ", fanCount=" + fanCount +
               ", pdate='" + pdate + '\'' +
               '}';
    }
}
