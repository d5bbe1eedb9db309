/*
 * One related-video entry: the video details in ContentBean, its report data, and two extra fields
 * that hold list state beside them, the list position and an exposure flag. Every member is a
 * plain getter or setter with no checks, so null lists and strings pass through unchanged.
 * ContentBean keeps both a raw play count and a display string for it, and nothing here keeps the
 * two in step.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.bean.ReportDataBean;

/**
 * 相关推荐视频条目
 */
public class ShortViewRecommendBean implements Serializable {

    private ContentBean content;
    /**
     * Its getter and setter keep the underscore name report_data, so the property name matches the
     * field exactly.
     */
    private ReportDataBean report_data;
    private int pos;//列表位置
    /**
     * A new instance starts with false, and only setUpData changes it.
     */
    private boolean upData;//是否已上报曝光

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ReportDataBean getReport_data() {
        return report_data;
    }

    public void setReport_data(ReportDataBean report_data) {
        this.report_data = report_data;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isUpData() {
        return upData;
    }

    public void setUpData(boolean upData) {
        this.upData = upData;
    }

    /**
     * Static nested class, so a ContentBean needs no outer instance. It is Serializable because it
     * is stored as a field of a Serializable bean and must serialize along with it.
     */
    public static class ContentBean implements Serializable {
        /**
         * Kept as a long; narrowing it to int would silently lose ids above Integer.MAX_VALUE.
         */
        private long id;
        private String title;
        private String cover;
        private String url;
        private String redirectUrl;
        /**
         * A whole number of seconds, so 90 means 1:30; any fraction of a second cannot be stored.
         */
        private int duration;//秒
        private String username;
        private String nickname;
        /**
         * The accessors are named isVip() and setVip(), so the bean property is "vip" while the
         * field is isVip.
         */
        private boolean isVip;
        /**
         * May be null when never set; read it only after a null check.
         */
        private List<String> userPower;
        private int playCount;
        /**
         * Independent of playCount: setting one does not update the other.
         */
        private String playCountDesc;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean isVip) {
            this.isVip = isVip;
        }

        public List<String> getUserPower() {
            return userPower;
        }

        public void setUserPower(List<String> userPower) {
            this.userPower = userPower;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getPlayCountDesc() {
            return playCountDesc;
        }

        public void setPlayCountDesc(String playCountDesc) {
            this.playCountDesc = playCountDesc;
        }
    }
}
