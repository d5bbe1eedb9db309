/*
 * Declares no fields of its own and only groups two nested entry types: MyRankInfoBean with a rank
 * and like count, and RankListBean, which adds an avatar url, nickname and username.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class WeekRankBean implements Serializable {

    public static class MyRankInfoBean implements Serializable {
        /**
         * Rank and like are strings, so ordering entries needs parsing; compared as text, "10"
         * sorts before "9".
         */
        private String rank;
        private String like;

        public String getRank() {
            return rank;
        }

        public String getLike() {
            return like;
        }
    }

    public static class RankListBean implements Serializable {
        private String rank;
        private String avatarurl;
        private String nickname;
        private String like;
        private String username;

        public String getRank() {
            return rank;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLike() {
            return like;
        }

        public String getUsername() {
            return username;
        }
    }
}
