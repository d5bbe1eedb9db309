/*
 * A poster section with a type and a title, plus the list of PosterPreCoverBean entries shown
 * under it.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class ArticlePosterBean {
    private String type;
    private String title;

    public List<PosterPreCoverBean> getList() {
        return list;
    }

    public void setList(List<PosterPreCoverBean> list) {
        this.list = list;
    }

    private List<PosterPreCoverBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
