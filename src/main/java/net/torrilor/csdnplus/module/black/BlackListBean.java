/*
 * Serializable holder for a blacklist result: a list of DataItemBean entries and a total kept as a
 * String. Each entry carries a blocked username, avatar URL, nickname and a createdAt long. The
 * list field has the getter getData but no setter and is never assigned here, so getData returns
 * null unless the field is filled from outside these methods.
 */
package net.torrilor.csdnplus.module.black;

import java.io.Serializable;
import java.util.List;

public class BlackListBean implements Serializable {

    private List<DataItemBean> list;

    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataItemBean> getData() {
        return list;
    }

    public static class DataItemBean implements Serializable {

        private String blackUsername;

        private String avatarUrl;

        /**
         * CommentBlackListAdapter reads this as epoch milliseconds through new Date(long).
         */
        private long createdAt;

        private String nickname;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBlackUsername() {
            return blackUsername;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBlackUsername(String blackUsername) {
            this.blackUsername = blackUsername;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }


}
