/*
 * Describes one booked live session: its live id, how many bookings it has, and a nested
 * LiveRoomInfo. LiveRoomInfo holds the room's state, title, cover, start time, address, audience
 * count, replay length and host info.
 */
package net.torrilor.csdnplus.module.myorderlive.entity;

import java.io.Serializable;
import net.torrilor.csdnplus.module.common.entity.CommonUserInfo;

/**
 * 预约的直播
 */
public class MyOrderBean implements Serializable {

    private String liveId;
    /**
     * appointmentTotal and liveRoomInfo have getters only. liveRoomInfo is null unless assigned,
     * so check it before reading any room field.
     */
    private int appointmentTotal;
    private LiveRoomInfo liveRoomInfo;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getAppointmentTotal() {
        return appointmentTotal;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    /**
     * 预约直播间信息：status 0 未开播，2 回放
     */
    public static class LiveRoomInfo implements Serializable {
        private int status;
        private String title;
        private String headImg;
        /**
         * startTime is a long, unlike videoDuration, which holds seconds as a String and must be
         * parsed before any arithmetic.
         */
        private long startTime;
        private String reserveAddress;
        /**
         * userNumberCount is an int and reads 0 unless assigned.
         */
        private int userNumberCount;
        private String videoDuration;//秒
        /**
         * userInfo reuses the shared CommonUserInfo type and is null unless assigned.
         */
        private CommonUserInfo userInfo;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getReserveAddress() {
            return reserveAddress;
        }

        public void setReserveAddress(String reserveAddress) {
            this.reserveAddress = reserveAddress;
        }

        public int getUserNumberCount() {
            return userNumberCount;
        }

        public void setUserNumberCount(int userNumberCount) {
            this.userNumberCount = userNumberCount;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public CommonUserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(CommonUserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
