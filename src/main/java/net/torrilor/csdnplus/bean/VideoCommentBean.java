/*
 * Holds a video's comment list. Each ListBean entry carries a header url, name, content, time and
 * level, and nests a list of ReplyListBean replies, each with a name and reply text. Every field
 * is read-only and lists are returned as stored, so callers iterate them directly and get null for
 * a list that was never set.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class VideoCommentBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String headerUrl;
        private String content;
        private String name;
        private String time;
        private String level;
        private List<ReplyListBean> reply_list;

        public String getHeaderUrl() {
            return headerUrl;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getLevel() {
            return level;
        }

        public List<ReplyListBean> getReply_list() {
            return reply_list;
        }

        public static class ReplyListBean implements Serializable {
            private String name;
            private String comment_content;

            public String getName() {
                return name;
            }

            public String getComment_content() {
                return comment_content;
            }
        }
    }
}
