/*
 * One node of the catalogue tree: a heading title, its float scroll distance and child nodes of
 * the same type, so the tree can have any depth.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * des:目录JS实体类
 */
public class BlogCatalogueListJsBean {
    /**
     * title : 安装前的设置（命令行模式和图形界面模式）
     * distance : 673.2
     * child : []
     */

    private String title;
    private float distance;
    /**
     * An empty list, as in the sample, marks a leaf. The field stays null if it is never set.
     */
    private List<BlogCatalogueListJsBean> child;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public List<BlogCatalogueListJsBean> getChild() {
        return child;
    }

    public void setChild(List<BlogCatalogueListJsBean> child) {
        this.child = child;
    }

}
