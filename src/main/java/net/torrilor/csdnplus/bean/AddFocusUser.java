/*
 * Describes one user entry: nested user info with avatar, nickname, fan count, follow flag and
 * username, an ext holding a reason text, and report data.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AddFocusUser implements Serializable {
    private UserInfoBean userInfo;
    private boolean select;
    private int pos;
    private ExtBean ext;
    private ReportDataBean report_data;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * select and pos are the only top-level fields with setters, so they are the only ones that
     * code can change after the object is built.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ExtBean getExt() {
        return ext;
    }

    public ReportDataBean getReport_data() {
        return report_data;
    }

    public static class UserInfoBean implements Serializable {
        private String avatarurl;
        private String nickname;
        /**
         * fansNum is kept as a string, not a number, so it must be parsed before any arithmetic.
         */
        private String fansNum;
        private boolean follow;
        private String username;

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFansNum() {
            return fansNum;
        }

        public boolean isFollow() {
            return follow;
        }

        /**
         * follow is the only UserInfoBean field with a setter, so the follow state can be changed
         * on the object in place.
         */
        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class ExtBean implements Serializable {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
