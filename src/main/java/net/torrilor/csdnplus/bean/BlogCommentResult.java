/*
 * One page of article comments: total, floor and fold counts, the page count and the comment
 * threads.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class BlogCommentResult {
    /**
     * 博客总评论数量
     */
    public int count;
    public int floorCount;
    public int foldCount;
    /**
     * 博客评论列表，每个对象包含了1级评论和2级评论
     */
    public List<BlogCommentBean> list;
    /**
     * 总页数
     */
    public int pageCount;
}
