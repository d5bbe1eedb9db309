/*
 * Carries the detail values of a single live-feed item: a set of strings, boolean flags, integer
 * counts and codes, one long value, and a nested list of NewFeedLiveUserInfo. It is a plain data
 * holder with no logic. Each getter returns its field and each setter stores its argument without
 * checks, so nulls, zeros and negatives pass through unchanged. The nested user-info type is
 * Serializable as well, so the whole object graph can go through Java serialization.
 */
package net.torrilor.csdnplus.module.feedlive.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and makes previously serialized instances unreadable.
 */
public class NewFeedLiveEntityExt implements Serializable {
    private String anchorName;
    /**
     * Times come in two forms here. appointmentStartTime and createTime are strings while
     * startTime is a long, and this class converts between none of them.
     */
    private String appointmentStartTime;
    private String avatar;
    private String createTime;
    private String curcompany;
    private String curjob;
    private int dataNumber;
    private boolean focus;
    private boolean hasLuckyDraw;
    private boolean hasRedPack;
    private boolean hasViewTimeRedPack;
    private String headImg;
    /**
     * isReserved is an int rather than a boolean, so any integer is accepted. Its getter is
     * getIsReserved, not an is-style accessor.
     */
    private int isReserved;
    private String liveId;
    /**
     * liveUserNumber is text while userNumberCount is an int. The two are set independently, and
     * nothing here keeps them consistent.
     */
    private String liveUserNumber;
    private String nickname;
    private int playCount;
    private String redirectUrl;
    private String resourceId;
    private long startTime;
    /**
     * status and type are raw ints with no constants defined in this class, so any value is stored
     * as given.
     */
    private int status;
    private String tag;
    private String title;
    private int type;
    private String url;
    private int userNumberCount;
    private String user_days;
    /**
     * The list is stored and returned by reference. setUser_info keeps the caller's list and
     * getUser_info hands back that same list, so edits made through either side show up in this
     * object. A null list stays null.
     */
    private List<NewFeedLiveUserInfo> user_info;
    private String user_name;
    private String videoDuration;
    private String videoUrl;
    private String vip_img;

    public String getAnchorName() {
        return anchorName;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurcompany() {
        return curcompany;
    }

    public String getCurjob() {
        return curjob;
    }

    public int getDataNumber() {
        return dataNumber;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsReserved() {
        return isReserved;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveUserNumber() {
        return liveUserNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getUserNumberCount() {
        return userNumberCount;
    }

    public String getUser_days() {
        return user_days;
    }

    public List<NewFeedLiveUserInfo> getUser_info() {
        return user_info;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVip_img() {
        return vip_img;
    }

    public boolean isFocus() {
        return focus;
    }

    /**
     * The boolean accessors put the is prefix in front of the field name as it stands, which gives
     * isHasLuckyDraw, isHasRedPack and isHasViewTimeRedPack.
     */
    public boolean isHasLuckyDraw() {
        return hasLuckyDraw;
    }

    public boolean isHasRedPack() {
        return hasRedPack;
    }

    public boolean isHasViewTimeRedPack() {
        return hasViewTimeRedPack;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAppointmentStartTime(String appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurcompany(String curcompany) {
        this.curcompany = curcompany;
    }

    public void setCurjob(String curjob) {
        this.curjob = curjob;
    }

    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setHasLuckyDraw(boolean hasLuckyDraw) {
        this.hasLuckyDraw = hasLuckyDraw;
    }

    public void setHasRedPack(boolean hasRedPack) {
        this.hasRedPack = hasRedPack;
    }

    public void setHasViewTimeRedPack(boolean hasViewTimeRedPack) {
        this.hasViewTimeRedPack = hasViewTimeRedPack;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsReserved(int isReserved) {
        this.isReserved = isReserved;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveUserNumber(String liveUserNumber) {
        this.liveUserNumber = liveUserNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Takes any long, including 0 or a negative value, with no range check.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserNumberCount(int userNumberCount) {
        this.userNumberCount = userNumberCount;
    }

    public void setUser_days(String user_days) {
        this.user_days = user_days;
    }

    public void setUser_info(List<NewFeedLiveUserInfo> user_info) {
        this.user_info = user_info;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVip_img(String vip_img) {
        this.vip_img = vip_img;
    }
}
