/*
 * Plain record of a private blog article with public fields. Its ids, counters and status are
 * boxed Long and null when absent, while type is an int that defaults to 0.
 */
package net.torrilor.csdnplus.bean;

/**
 * @description 私有博客bean
 */
public class MyPrivateBlog {
    public Long articleId;
    public Long blogId;
    public Long channelId;
    public Long isTop;
    public Long viewCount;
    public Long digg;
    public Long commentCount;
    public Long level;
    public int type;
    public String postTime;
    public String title;
    public String userName;
    public Long status;
    public String description;
}
