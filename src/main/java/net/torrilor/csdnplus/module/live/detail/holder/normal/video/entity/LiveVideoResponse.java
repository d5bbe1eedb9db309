/*
 * A titled list of videos. The title belongs to the list as a whole, and each entry carries its
 * own title.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间关联视频列表
 */
public class LiveVideoResponse implements Serializable {

    private String title;
    private List<LiveVideoEntity> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LiveVideoEntity> getData() {
        return data;
    }

    public void setData(List<LiveVideoEntity> data) {
        this.data = data;
    }
}
