/*
 * Describes one tab of a live room: its id, title, content type, content text and a list of
 * related items shown in it.
 */
package net.torrilor.csdnplus.module.live.common.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.recommend.entity.LiveRelativeBean;

/**
 * 直播间栏目：content_type 0 图文，1/2 推荐，3 网页
 */
public class LiveTabEntity implements Serializable {

    private int id;
    private String title;
    /**
     * content_type has a getter but no setter, and as an int it reads 0 when never set, which is
     * the rich-text case.
     */
    private int content_type;
    private String content;
    /**
     * Null until filled. getShowInfo returns this same list, so changing the returned list changes
     * this entity.
     */
    private List<LiveRelativeBean> showInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<LiveRelativeBean> getShowInfo() {
        return showInfo;
    }
}
