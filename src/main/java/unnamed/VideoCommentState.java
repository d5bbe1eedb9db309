/*
 * Mutable paging state for one video's comment list: the page, the offset, the last load time, the
 * loaded comments and the video itself. It also builds the request parameters that identify that
 * video.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;

public class VideoCommentState {
    /**
     * Paging starts at page 1 and offset 0. lastLoadTime stays 0 until a caller sets it.
     */
    public int page = 1;
    public int offset = 0;
    public long lastLoadTime = 0;
    public List<FeedVideoCommentBean> comments;
    public VideoDetailBean video;

    public VideoCommentState() {
        this.comments = new ArrayList<>();
    }

    /**
     * video must be set first, or getId() throws a NullPointerException. Each call returns a new
     * map with just the two keys.
     */
    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", video.getId());
        params.put("videoUsername", video.getAuthor());
        return params;
    }

    // some setter and getter method
    public List<FeedVideoCommentBean> getComments() {
        return comments;
    }

    public int getOffset() {
        return offset;
    }

    public int getPage() {
        return page;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public VideoDetailBean getVideo() {
        return video;
    }

    /**
     * Replaces the list the constructor created instead of copying into it, so the caller's list
     * becomes the shared state.
     */
    public void setComments(List<FeedVideoCommentBean> comments) {
        this.comments = comments;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setVideo(VideoDetailBean video) {
        this.video = video;
    }
}
