/*
 * Holds the payload of a Blin, and which fields are filled depends on the owning Blin's type. Blin
 * reads text, title, desc, picList, mp4Url, mediaID, duration and userInfoList, and follows
 * masterContent and sonContent for forwards.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;

import net.torrilor.csdnplus.bean.TopicBean;

public class BlinContent implements Serializable {
    public String id;
    public String text;
    public String title;
    public String fileType;
    public String filename;
    public String position;
    public String company;
    public String author;
    public String meeting;
    public String deviceType;
    public int duration;
    public String link;
    public String desc;
    public String banner;
    public BlinPK positive;
    public BlinPK negative;
    public String pic;
    public String mp4Url;
    public String mediaID;
    public String content;
    public TopicBean topic;
    public BlinTrack[] sonContent;
    /**
     * Holds the forwarded post. Blin's accessors recurse into it, so a chain of forwards is
     * followed level by level.
     */
    public Blin masterContent;
    public int likeTotal;
    public boolean isLike;
    public String url;
    public BlinPic[] picList;
    public int wonderful;
    public int recommended;
    public User[] userInfoList;
    public String theme;
    public String html;
    public String preViewURL;

}
