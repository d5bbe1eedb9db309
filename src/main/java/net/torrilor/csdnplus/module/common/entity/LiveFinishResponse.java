/*
 * Holds the summary figures for a finished live session as plain serializable state: the host's
 * avatar and nickname, the start, finish and room-time strings, and integer counts of comments,
 * commenters, fans, online viewers, views and rewards. Each field has a getter and setter that
 * store and return it unchanged.
 */
package net.torrilor.csdnplus.module.common.entity;

import java.io.Serializable;

public class LiveFinishResponse implements Serializable {
    private String anchorAvatar;
    private String anchorNickName;
    private int commentAmount;
    private int commentUserAmount;
    /**
     * fansTotal and increasedFans are stored independently; nothing here derives one from the
     * other.
     */
    private int fansTotal;
    /**
     * finishTime, liveRoomTime and startTime are kept as strings exactly as set, with no parsing
     * or format check.
     */
    private String finishTime;
    private int increasedFans;
    private String liveRoomTime;
    private int onlineCount;
    private String startTime;
    /**
     * totalReward and the other counts are ints that read 0 until set.
     */
    private int totalReward;
    private int watchAmount;

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public int getCommentAmount() {
        return commentAmount;
    }

    public int getCommentUserAmount() {
        return commentUserAmount;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getIncreasedFans() {
        return increasedFans;
    }

    public String getLiveRoomTime() {
        return liveRoomTime;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public int getWatchAmount() {
        return watchAmount;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public void setAnchorNickName(String anchorNickName) {
        this.anchorNickName = anchorNickName;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
    }

    public void setCommentUserAmount(int commentUserAmount) {
        this.commentUserAmount = commentUserAmount;
    }

    public void setFansTotal(int fansTotal) {
        this.fansTotal = fansTotal;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setIncreasedFans(int increasedFans) {
        this.increasedFans = increasedFans;
    }

    public void setLiveRoomTime(String liveRoomTime) {
        this.liveRoomTime = liveRoomTime;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalReward(int totalReward) {
        this.totalReward = totalReward;
    }

    public void setWatchAmount(int watchAmount) {
        this.watchAmount = watchAmount;
    }
}
