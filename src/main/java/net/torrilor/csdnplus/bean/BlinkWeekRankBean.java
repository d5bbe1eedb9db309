/*
 * Holds a single userInfo entry beside a list of RankBean entries; both nested types carry an
 * avatar, a rank and a like count.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

import java.io.Serializable;

public class BlinkWeekRankBean implements Serializable {
    private UserInfo userInfo;
    private List<RankBean> rank;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    /**
     * UserInfo's rank is an int while RankBean's rank is a string, so comparing the two needs a
     * conversion first.
     */
    public static class UserInfo implements Serializable {
        private String avatar;
        private int rank;
        private String likeCount;

        public String getAvatar() {
            return avatar;
        }

        public int getRank() {
            return rank;
        }

        public String getLikeCount() {
            return likeCount;
        }
    }

    public static class RankBean implements Serializable {
        private String username;
        private boolean userAttention;
        private String rank;
        private String avatar;
        private FlowerNameBean flowerName;
        private String nickname;
        /**
         * likeCount is a string in both nested types, not a number.
         */
        private String likeCount;

        public String getUsername() {
            return username;
        }

        public boolean isUserAttention() {
            return userAttention;
        }

        /**
         * userAttention is the only RankBean field with a setter, so an entry's attention state
         * can be flipped in place.
         */
        public void setUserAttention(boolean userAttention) {
            this.userAttention = userAttention;
        }

        public String getRank() {
            return rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public FlowerNameBean getFlowerName() {
            return flowerName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLikeCount() {
            return likeCount;
        }
    }
}
