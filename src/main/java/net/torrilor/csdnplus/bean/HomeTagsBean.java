/*
 * Describes a home tab entry whose Fragment is built from routUrl and a TagsParameter through
 * RouteRegistry. It can also hold a child entry, a list of further entries and a selected int. The
 * constructors set any mix of routUrl and parameter, and anything left out stays "" for routUrl
 * and null for parameter.
 */
package net.torrilor.csdnplus.bean;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.List;

import unnamed.RouteRegistry;

public class HomeTagsBean implements Serializable {

    /**
     * sub and tags let an entry point to a child entry and to a list of entries of the same type,
     * and both stay null until set.
     */
    private HomeTagsBean sub;
    /**
     * Defaults to 0, and setSelectTag stores any int without checking it against tags.
     */
    private int selectTag;
    private List<HomeTagsBean> tags;


    /**
     * Starts as "", so constructors that omit routUrl leave it empty rather than null.
     */
    private String routUrl = "";
    private TagsParameter parameter;

    public HomeTagsBean(TagsParameter parameter) {
        this.parameter = parameter;
    }

    public HomeTagsBean(String routUrl, TagsParameter parameter) {
        this.routUrl = routUrl;
        this.parameter = parameter;
    }

    public HomeTagsBean() {
    }


    public HomeTagsBean(String routUrl) {
        this.routUrl = routUrl;
    }

    public HomeTagsBean getSub() {
        return sub;
    }

    public void setSub(HomeTagsBean sub) {
        this.sub = sub;
    }

    public List<HomeTagsBean> getTags() {
        return tags;
    }

    public void setTags(List<HomeTagsBean> tags) {
        this.tags = tags;
    }

    public int getSelectTag() {
        return selectTag;
    }

    public void setSelectTag(int selectTag) {
        this.selectTag = selectTag;
    }

    public TagsParameter getParameter() {
        return parameter;
    }

    public void setParameter(TagsParameter parameter) {
        this.parameter = parameter;
    }

    public String getRoutUrl() {
        return routUrl;
    }

    public void setRoutUrl(String routUrl) {
        this.routUrl = routUrl;
    }

    /**
     * Passes the current parameter and routUrl to the RouteRegistry instance. After the
     * no-argument constructor these are null and "" unless the setters ran first, so set them
     * before calling.
     */
    public Fragment getFragment() {
        return RouteRegistry.getInstance().createFragment(parameter, routUrl);
    }
}
