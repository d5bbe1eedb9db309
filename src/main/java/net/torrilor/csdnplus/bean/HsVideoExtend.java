/*
 * Holds an extended video record: ids, title, user info, counts, likes, cover images, duration and
 * a nested VideoDetail. Twelve fields are public and read directly; three are private behind
 * getters.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class HsVideoExtend implements Serializable {
    public long group_id;
    public String video_id;
    public String title;
    public String group_id_str;
    private VideoDetail video_detail;
    public String user_info;
    public long video_watch_count;
    /**
     * The list element type is Object, so callers must check each element's type before casting.
     */
    public List<Object> cover_image_list;
    private String pos;
    public boolean like_check;
    public int like_num;
    public String video_duration;
    public int comment_num;
    /**
     * videoId is a separate field from the public video_id and from VideoDetail.video_id, and each
     * one is filled on its own.
     */
    private String videoId;
    public ReportDataBean report_data;

    public VideoDetail getVideo_detail() {
        return video_detail;
    }

    public String getPos() {
        return pos;
    }

    public String getVideoId() {
        return videoId;
    }

    public static class VideoDetail implements Serializable {
        public String video_id;
        public String video_duration;
    }
}
