/*
 * Home feed response: article list, message, last view time, offset and a new-article flag.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * 首页推荐的接口返回内容
 */
public class HomeRecommendList {


    public List<HomeRecommendItem> articles;
    public String message;
    public boolean no_wartchers;
    public String last_view_time;
    public long shown_offset;
    public boolean hasNewArticle;

}
