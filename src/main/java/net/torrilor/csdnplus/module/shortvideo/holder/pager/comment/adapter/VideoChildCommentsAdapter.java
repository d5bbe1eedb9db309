/*
 * Feeds the child comments of a short video into a RecyclerView, with one holder per item. Each
 * holder is built with the shared CommentView and the video details, and each bind hands it the
 * comment at that position plus the same params map.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoChildCommentBean;
import net.torrilor.view.BaseListAdapter;

public class VideoChildCommentsAdapter extends BaseListAdapter<VideoChildCommentBean, VideoChildCommentsHolder> {

    public Map<String, Object> params;
    public CommentView commentView;

    public VideoDetailBean videoDetail;

    public VideoChildCommentsAdapter(Context context, CommentView commentView, Map<String, Object> params, VideoDetailBean videoDetail) {
        super(context);
        this.params = params;
        this.commentView = commentView;
        this.videoDetail = videoDetail;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoChildCommentsHolder holder, int position) {
        // mDatas is the inherited item list; params goes to every row unchanged and is later sent
        // with the praise report.
        holder.bind(mDatas.get(position), params);
    }

    @NonNull
    @Override
    public VideoChildCommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type.
        return VideoChildCommentsHolder.create(mContext, parent, commentView, videoDetail);
    }
}
