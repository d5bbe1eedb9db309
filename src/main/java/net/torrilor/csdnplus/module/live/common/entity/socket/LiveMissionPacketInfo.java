/*
 * Serializable pair of a watch-time countdown and a notification text for a mission red packet,
 * filled either by Gson or by the two-argument constructor.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import java.io.Serializable;

public class LiveMissionPacketInfo implements Serializable {

    private long viewTime;//红包是否需要观看时长：0表示不需要，大于0表示倒计时秒数
    private String notifyInfo;//通知详情

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public String getNotifyInfo() {
        return notifyInfo;
    }

    public void setNotifyInfo(String notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    /**
     * Leaves viewTime at 0, meaning no watch time is required, and notifyInfo null.
     */
    public LiveMissionPacketInfo() {
    }

    public LiveMissionPacketInfo(long viewTime, String notifyInfo) {
        this.viewTime = viewTime;
        this.notifyInfo = notifyInfo;
    }
}
