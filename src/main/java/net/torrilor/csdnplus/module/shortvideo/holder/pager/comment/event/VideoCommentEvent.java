/*
 * Serializable event that carries a type string and a parent id, both fixed at construction; the
 * only type constant declared here is the comment-refresh one.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.event;

import java.io.Serializable;

public class VideoCommentEvent implements Serializable {

    public static final String EVENT_VIDEO_COMMENT_REFRESH = "video.comment.refresh";

    private String type;
    private long parentId;

    public VideoCommentEvent(String type, long parentId) {
        this.type = type;
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }
}
