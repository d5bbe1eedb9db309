/*
 * One recommendation group: a reason string and the users recommended for it. Each ListBean
 * carries a user's username and nickname, avatar URL, certification picture and text, fan count,
 * report data, and a focus flag meaning the user is already followed.
 */
package net.torrilor.csdnplus.module.follow.bean;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.bean.ReportDataBean;

/**
 * 推荐关注：reason 为推荐理由，list 为推荐的用户
 */
public class RecommendedFollowItemBean implements Serializable {

    private String reason;
    private List<ListBean> list;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String username;
        private String nickname;
        private String avatarUrl;
        private String certificate_pic;
        private String certificate_info;
        /**
         * Kept as a string, so nothing here parses or formats the count.
         */
        private String fans;
        /**
         * False by default until set.
         */
        private boolean focus;
        /**
         * Report data attached to this user, exposed through its getter and setter.
         */
        private ReportDataBean report_data;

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

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCertificate_pic() {
            return certificate_pic;
        }

        public void setCertificate_pic(String certificate_pic) {
            this.certificate_pic = certificate_pic;
        }

        public String getCertificate_info() {
            return certificate_info;
        }

        public void setCertificate_info(String certificate_info) {
            this.certificate_info = certificate_info;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public ReportDataBean getReport_data() {
            return report_data;
        }

        public void setReport_data(ReportDataBean report_data) {
            this.report_data = report_data;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }
    }
}
