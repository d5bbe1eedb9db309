/*
 * Top-level catalogue payload: a treatment string, an integer id and a list of heading nodes,
 * matching the sample in the field comment.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

/**
 * des:目录JS实体类
 */
public class BlogCatalogueJsBean {
    /**
     * treatment :
     * data : [{"title":"安装前的设置（命令行模式和图形界面模式）","distance":673.2,"child":[]}]
     * id : 1
     */

    private String treatment;
    private int id;
    /**
     * Holds only the top level of the heading tree. Each node may nest further nodes through its
     * child list.
     */
    private List<BlogCatalogueListJsBean> data;

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<BlogCatalogueListJsBean> getData() {
        return data;
    }

    public void setData(List<BlogCatalogueListJsBean> data) {
        this.data = data;
    }

}
