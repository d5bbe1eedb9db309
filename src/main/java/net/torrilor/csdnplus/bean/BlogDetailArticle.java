/*
 * Holds one article's detail: id, text and HTML content, author name, type, covers, tags,
 * engagement counts and the current user's like, bury and collect state. Apart from canReply,
 * which turns the numeric commentAuth into a reply permission, the members are plain accessors.
 * Several fields are public and also have accessors, so either route reads and writes the same
 * value.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogDetailArticle implements Serializable {

    /**
     * Also read through getArticleId, which BlogDetail.same uses to match search results; a null
     * or empty id makes that match fail.
     */
    public String articleId;//博客id

    public String description;//博客简介
    public String title;
    public String url;
    private String username;
    /**
     * 登录用户是否收藏
     */
    private boolean collect;
    /**
     * 收藏总数
     */
    public int collectCount;
    /**
     * 文章类型
     */
    private int type;
    public String typeIcon;
    /**
     * app评论权限，1、2 时可以回复
     */
    public int commentAuth;
    /**
     * 封面
     */
    private ArrayList<String> cover;
    /**
     * 标签
     */
    public ArrayList<String> tags;
    /**
     * 是否点赞
     */
    public boolean digg;
    /**
     * 点赞总数
     */
    public int diggCount;
    /**
     * 浏览总数
     */
    private int viewCount;
    /**
     * 评论总数
     */
    public int commentCount;
    /**
     * 是否踩
     */
    public boolean bury;
    /**
     * 是否为markdown格式
     */
    private boolean markdown;

    /**
     * 包含html的内容
     */
    public String contentHtml;

    /**
     * 是否需要vip权限
     */
    public int isNeedVip;

    /**
     * 文章搜索内容
     */
    private String toolBarSearchString;

    /**
     * Only the exact values 1 and 2 allow replies. 0, 3, negative values, or an unset field, which
     * defaults to 0, all return false.
     */
    public boolean canReply() {
        return commentAuth == 1 || commentAuth == 2;
    }

    /**
     * Returns the stored list itself, so edits made by a caller show up in this object. It is null
     * until set.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * collect and collectCount are independent fields, so flipping the flag leaves the count
     * unchanged.
     */
    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * type is a raw int that is not checked here, and typeIcon is stored separately rather than
     * derived from it.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public int getCommentAuth() {
        return commentAuth;
    }

    public void setCommentAuth(int commentAuth) {
        this.commentAuth = commentAuth;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by a caller show up here. It is
     * null until set.
     */
    public ArrayList<String> getCover() {
        return cover;
    }

    public void setCover(ArrayList<String> cover) {
        this.cover = cover;
    }

    /**
     * digg is the user's own like flag and diggCount is the total. Updating one does not change
     * the other.
     */
    public boolean isDigg() {
        return digg;
    }

    public void setDigg(boolean digg) {
        this.digg = digg;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isBury() {
        return bury;
    }

    public void setBury(boolean bury) {
        this.bury = bury;
    }

    public boolean isMarkdown() {
        return markdown;
    }

    public void setMarkdown(boolean markdown) {
        this.markdown = markdown;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getToolBarSearchString() {
        return toolBarSearchString;
    }

    public void setToolBarSearchString(String toolBarSearchString) {
        this.toolBarSearchString = toolBarSearchString;
    }

}
