/*
 * Describes one live session: start and finish times, each held as a long and as a string, viewer
 * counts, status, host name, title, tags and a description.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;

public class UserLiveItem {

    public int dateNumber;
    public long finishTimeOri;
    public String finishTime;
    public long startTimeOri;
    public String startTime;
    public String url;
    public String ext;
    public String headImg;
    public int reserve;
    public String videoUrl;
    public String timeLength;
    public int liveUserNumber;
    public int userNumberCount;
    public String liveId;
    public int id;
    public int status;
    public String nickName;
    public String title;

    public List<LiveTabEntity> liveTags;//标签(栏目)数据
    public String liveDesc;//直播简介

    /**
     * These accessors wrap the public liveTags list and pass the same list reference through
     * unchanged.
     */
    public List<LiveTabEntity> getLiveTags() {
        return liveTags;
    }

    public void setLiveTags(List<LiveTabEntity> liveTags) {
        this.liveTags = liveTags;
    }
}
