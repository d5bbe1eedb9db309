/*
 * Binds a list of short-video comment beans into holders, and builds each holder with the same
 * comment view, video detail, reply listener, state and callback taken at construction. Each
 * created holder is also kept in a list. After replies change or a reply is sent, the adapter
 * scans that list for holders whose current comment id matches and updates them in place, without
 * notifying the list.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
import net.torrilor.view.BaseListAdapter;

import unnamed.CommentCallback;
import unnamed.VideoCommentState;

public class FeedVideoCommentsAdapter extends BaseListAdapter<FeedVideoCommentBean, FeedVideoCommentsHolder> {
    public Map<String, Object> extras;
    public CommentView commentView;

    public VideoDetailBean videoDetail;

    public FeedVideoCommentsHolder.ReplyClickListener replyClickListener;

    public CommentCallback callback;

    public VideoCommentState state;

    /**
     * Grows by one per created holder and is never pruned, so recycled holders stay here and are
     * matched by whichever comment they last bound.
     */
    public List<FeedVideoCommentsHolder> holders = new ArrayList<>();

    public FeedVideoCommentsAdapter(Context context, CommentView commentView, Map<String, Object> extras, VideoDetailBean videoDetailBean,
                                    VideoCommentState state, FeedVideoCommentsHolder.ReplyClickListener replyClickListener, CommentCallback callback) {
        super(context);
        this.extras = extras;
        this.commentView = commentView;
        this.videoDetail = videoDetailBean;
        this.replyClickListener = replyClickListener;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedVideoCommentsHolder holder, int position) {
        // The same extras map from the constructor goes to every row's bind.
        holder.bind(mDatas.get(position), this.extras);
    }

    @NonNull
    @Override
    public FeedVideoCommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedVideoCommentsHolder holder = FeedVideoCommentsHolder.create(mContext, parent, commentView, videoDetail, replyClickListener, state, callback);
        // Recording the holder here is what lets refreshReplies and addReply reach this row later.
        holders.add(holder);
        return holder;
    }

    public void refreshReplies(long commentId) {
        for (FeedVideoCommentsHolder holder : holders) {
            // A holder with no comment bean is skipped, and every holder matching the id is
            // refreshed, not just the first.
            if (holder.getCommentBean() != null && commentId == holder.getCommentBean().getId()) {
                holder.refreshReplies();
            }
        }
    }

    public void addReply(SendCommentResponse sendCommentResponse) {
        for (FeedVideoCommentsHolder holder : holders) {
            // Matching uses the response's parent id, so the new reply lands in the row of the
            // comment it answers.
            if (holder.getCommentBean() != null && sendCommentResponse.getParentId() == holder.getCommentBean().getId()) {
                holder.addReply(sendCommentResponse);
            }
        }
    }
}
