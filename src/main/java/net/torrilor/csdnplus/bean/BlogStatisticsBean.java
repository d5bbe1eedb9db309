package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * des:博客数据统计
 */
public class BlogStatisticsBean implements Serializable {

    /**
     * 全博客总积分
     */
    public int allScoreCount;
    /**
     * 全博客总浏览量
     */
    public int allViewCount;
    /**
     * 全博客总收藏量
     */
    public int allFavoriteCount;
    /**
     * 全博客总原创博文数量
     */
    public int allOriginalArticleCount;
    /**
     * 全博客总粉丝数量
     */
    public int allFansCount;
    /**
     * 昨日浏览量
     */
    public int yesterdayViewCount;
    /**
     * 昨日收藏量
     */
    public int yesterdayFavoriteCount;
    /**
     * 昨日粉丝数量
     */
    public int yesterdayFansCount;

}
