/*
 * Feeds top-level video comments to a RecyclerView and keeps every holder it has created, so that
 * outside events can reach the rows that show a given comment. refreshReplies and
 * applySendCommentResponse both match rows by the id of the comment each holder currently shows,
 * as returned by getCurrentComment.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter;
import net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail.HuoshanVideoDetailBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentBean;

import unnamed.OnCommentUpdateListener;
import unnamed.VideoDetailModel;

public class HuoshanVideoCommentsAdapter extends BaseListAdapter<HuoshanVideoCommentBean, HuoshanVideoCommentsHolder> {

    private Map<String, Object> actionMap;
    /**
     * 若为null，则不需要点击回复
     */
    private CommentView commentView;

    private HuoshanVideoDetailBean videoData;

    private HuoshanVideoCommentsHolder.ReplysClickListener onShowAllClick;

    private OnCommentUpdateListener onCommentUpdate;

    /**
     * Passed through to each holder with the show-all and update callbacks; the adapter itself
     * never calls any of them.
     */
    private VideoDetailModel repository;

    /**
     * Grows by one on each onCreateViewHolder call and is never cleared here. Recycled holders
     * stay in it and are rebound, so it covers every row the RecyclerView has made.
     */
    private List<HuoshanVideoCommentsHolder> holders = new ArrayList<>();

    public HuoshanVideoCommentsAdapter(Context context, CommentView commentView, Map<String, Object> actionMap, HuoshanVideoDetailBean videoData,VideoDetailModel repository,HuoshanVideoCommentsHolder.ReplysClickListener onShowAllClick, OnCommentUpdateListener onCommentUpdate) {
        super(context);
        this.actionMap = actionMap;
        this.commentView = commentView;
        this.videoData = videoData;
        this.onShowAllClick = onShowAllClick;
        this.onCommentUpdate = onCommentUpdate;
        this.repository = repository;
    }

    @Override
    public void onBindViewHolder(@NonNull HuoshanVideoCommentsHolder holder, int position) {
        holder.bind(items.get(position),actionMap);
    }

    @Override
    public @NonNull
    HuoshanVideoCommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HuoshanVideoCommentsHolder result = HuoshanVideoCommentsHolder.create(context, parent, commentView, videoData, onShowAllClick,repository, onCommentUpdate);
        holders.add(result);
        return result;
    }

    public void refreshReplies(long parentId) {
        for (HuoshanVideoCommentsHolder holder : holders) {
            // Every holder whose current comment has that parent id is refreshed, so duplicate
            // rows are all updated.
            if(parentId == holder.getCurrentComment().getId()) {
                holder.refreshReplys();
            }
        }
    }

    public void applySendCommentResponse(HuoshanSendCommentResponse huoshanSendCommentResponse) {
        // Keyed by comment id, so when two holders show the same comment, the one later in holders
        // wins and only it receives the reply.
        Map<Long,HuoshanVideoCommentsHolder> commentsHolderMap = new HashMap<>();
        for (HuoshanVideoCommentsHolder holder : holders) {
            commentsHolderMap.put(holder.getCurrentComment().getId(),holder);
        }
        for (HuoshanVideoCommentsHolder commentsHolder : commentsHolderMap.values()) {
            if(commentsHolder.getCurrentComment() != null && huoshanSendCommentResponse.getParentId() == commentsHolder.getCurrentComment().getId()) {
                commentsHolder.addChildReply(huoshanSendCommentResponse);
            }
        }
    }

}
