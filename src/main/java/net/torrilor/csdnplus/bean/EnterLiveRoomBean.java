/*
 * Holds an int online number, a statement and a list of LastCommentBean entries; each entry has
 * private nickname, username, message, image and admin fields read through getters, and public
 * style, ext and type fields that any code can set.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class EnterLiveRoomBean implements Serializable {
    private int onlinenumber;
    private String statement;
    private List<LastCommentBean> lastComment;

    public int getOnlinenumber() {
        return onlinenumber;
    }

    public String getStatement() {
        return statement;
    }

    public List<LastCommentBean> getLastComment() {
        return lastComment;
    }

    public static class LastCommentBean implements Serializable {
        private String nickname;
        private String username;
        private String message;
        /**
         * style names LiveMediaStyle by its full package path, since the file has no import for
         * it.
         */
        public net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaStyle style;
        public String ext;
        public String type;
        private String image;
        private boolean admin;

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getMessage() {
            return message;
        }

        public String getImage() {
            return image;
        }

        public boolean isAdmin() {
            return admin;
        }
    }
}
