/*
 * Serializable value event that carries an action type string and the id of the parent it
 * concerns; the one type constant defined here asks listeners to refresh video comments.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.event;

import java.io.Serializable;

public class HuoshanVideoCommentEvent implements Serializable {
    public static final  String EVENT_VIDEO_COMMENT_REFRESH = "video.comment.refresh";
    private              String type;
    private              long   parentId;

    public HuoshanVideoCommentEvent(String type, long parentId) {
        this.type     = type;
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }
}
