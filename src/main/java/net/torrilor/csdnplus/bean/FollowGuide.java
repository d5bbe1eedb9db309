/*
 * A serializable pair of int settings: the interval between showings of the follow guide and the
 * number of people to follow.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 描述: 关注列表 引导页面相关信息
 */
public class FollowGuide implements Serializable {
    /**
     * Both ints default to 0 when never set. Units are not fixed here.
     */
    private int guideInterval; // 显示引导页的时间间隔
    private int followNum ; // 需要关注的人数

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getGuideInterval() {
        return guideInterval;
    }

    public void setGuideInterval(int guideInterval) {
        this.guideInterval = guideInterval;
    }


}
