/*
 * Parameter object for a tag-driven list screen: title, category code, query type and content
 * type, plus load-more, refresh, progress and navigation-bar settings and a utmSource string.
 * Constructors fill different subsets; clazzType becomes -1 whenever the caller does not pass it,
 * and load-more starts enabled.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class TagsParameter implements Serializable {

    /**
     * 标题
     */
    private String titleName;
    /**
     * 分类Code
     */
    private String categorize;
    /**
     * 查询类型
     */
    private int tagType;
    /**
     * 内容
     */
    private int clazzType;
    /**
     * Starts true, so every constructor except the five-argument one leaves load-more on; only
     * that constructor and setCanLoadMore can turn it off.
     */
    private boolean isCanLoadMore = true;
    /**
     * Starts false; only setCanRefresh turns it on.
     */
    private boolean canRefresh;
    /**
     * Left and right navigation buttons stay null until their setters run.
     */
    private NavButtonBean navLeft;
    private NavButtonBean navRight;
    private boolean isJavaHome;
    private String navBarName;
    private boolean isProgressView; // 展示进度条
    private String utmSource;


    /**
     * Explicit clazzType from the caller; isCanLoadMore keeps its true default.
     */
    public TagsParameter(String titleName, String categorize, int tagType, int clazzType) {
        this.titleName = titleName;
        this.categorize = categorize;
        this.tagType = tagType;
        this.clazzType = clazzType;
    }

    /**
     * Same as the four-argument form, but passing false here turns load-more off from the start.
     */
    public TagsParameter(String titleName, String categorize, int tagType, int clazzType, boolean isCanLoadMore) {
        this.titleName = titleName;
        this.categorize = categorize;
        this.tagType = tagType;
        this.clazzType = clazzType;
        this.isCanLoadMore = isCanLoadMore;
    }

    /**
     * Leaves titleName null, so callers reading getTitleName must handle a missing title.
     */
    public TagsParameter(String categorize, int tagType, int clazzType) {
        this.categorize = categorize;
        this.tagType = tagType;
        this.clazzType = clazzType;
    }

    /**
     * Sets clazzType to -1 because no content type is given; tagType stays 0.
     */
    public TagsParameter(String titleName, String categorize) {
        clazzType = -1;
        this.titleName = titleName;
        this.categorize = categorize;
    }

    public TagsParameter(String titleName) {
        clazzType = -1;
        this.titleName = titleName;
    }

    /**
     * Only clazzType is set, to -1; titles, category and nav fields stay null and tagType 0.
     */
    public TagsParameter() {
        clazzType = -1;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getClazzType() {
        return clazzType;
    }

    public void setClazzType(int clazzType) {
        this.clazzType = clazzType;
    }

    public String getCategorize() {
        return categorize;
    }

    public void setCategorize(String categorize) {
        this.categorize = categorize;
    }

    public boolean isCanLoadMore() {
        return this.isCanLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.isCanLoadMore = canLoadMore;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public NavButtonBean getNavLeft() {
        return navLeft;
    }

    public void setNavLeft(NavButtonBean navLeft) {
        this.navLeft = navLeft;
    }

    public void setNavRight(NavButtonBean navRight) {
        this.navRight = navRight;
    }

    public NavButtonBean getNavRight() {
        return navRight;
    }

    public boolean isJavaHome() {
        return isJavaHome;
    }

    public void setJavaHome(boolean isJavaHome) {
        this.isJavaHome = isJavaHome;
    }

    public String getNavBarName() {
        return navBarName;
    }

    public void setNavBarName(String navBarName) {
        this.navBarName = navBarName;
    }

    public boolean isProgressView() {
        return isProgressView;
    }

    /**
     * Parameter name differs from the field, so no this prefix is needed.
     */
    public void setProgressView(boolean progressView) {
        isProgressView = progressView;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }
}
