/*
 * Models playback data: play_type and play_times as strings, an int record_time, and a nested
 * PlayInfoBean. The PlayInfoBean holds an adv string and an M3u8Bean with PlayAuth, CoverURL and
 * videoId. Every level uses plain getters and setters.
 */
package net.torrilor.csdnplus.bean;

public class VideoPlayInfo {
    /**
     * play_info : {"adv":"","m3u8":{"playAuth":"","coverURL":"","videoId":""}}
     * play_type : m3u8
     * play_times : 1
     */
    private PlayInfoBean play_info;
    private String play_type;
    /**
     * play_times is a String even though the sample shows the number 1.
     */
    private String play_times;
    /**
     * record_time is absent from the sample and reads 0 when not set.
     */
    private int record_time;

    public int getRecord_time() {
        return record_time;
    }

    public void setRecord_time(int record_time) {
        this.record_time = record_time;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public PlayInfoBean getPlay_info() {
        return play_info;
    }

    public void setPlay_info(PlayInfoBean play_info) {
        this.play_info = play_info;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    /**
     * As a static nested class, it can be created without an outer VideoPlayInfo. It holds adv and
     * the M3u8Bean.
     */
    public static class PlayInfoBean {
        /**
         * adv :
         * m3u8 : {"playAuth":"","coverURL":"","videoId":""}
         */
        private String adv;
        /**
         * m3u8 is null until set, so reaching videoId through getPlay_info().getM3u8() needs both
         * levels to be non-null.
         */
        private M3u8Bean m3u8;

        public String getAdv() {
            return adv;
        }

        public void setAdv(String adv) {
            this.adv = adv;
        }

        public M3u8Bean getM3u8() {
            return m3u8;
        }

        public void setM3u8(M3u8Bean m3u8) {
            this.m3u8 = m3u8;
        }

        /**
         * Also static nested. Its three values are unchecked strings that stay null until set.
         */
        public static class M3u8Bean {
            /**
             * playAuth :
             * coverURL :
             * videoId :
             */

            private String PlayAuth;
            private String CoverURL;
            private String videoId;

            public String getPlayAuth() {
                return PlayAuth;
            }

            public void setPlayAuth(String playAuth) {
                this.PlayAuth = playAuth;
            }

            public String getCoverURL() {
                return CoverURL;
            }

            public void setCoverURL(String coverURL) {
                this.CoverURL = coverURL;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }
        }
    }
}
