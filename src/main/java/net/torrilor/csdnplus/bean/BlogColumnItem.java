package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * des:博客专栏条目
 */
public class BlogColumnItem implements Serializable {
    /**
     * 博客id
     */
    public String articleId;

    /**
     * 标题
     */
    public String title;

    /**
     * 链接地址
     */
    public String url;

    /**
     * 浏览数
     */
    public int viewCount;

    /**
     * 收藏数量
     */
    public int collectCount;

    /**
     * 评论数量
     */
    public int commentCount;

    /**
     * 是否预览
     */
    public boolean preView;
}
