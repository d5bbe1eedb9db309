/*
 * Feeds child-comment rows to a RecyclerView. Each new row is built by
 * HuoshanChildCommentsHolder.create with the adapter's comment view and video details. Each bind
 * hands the holder the item at that position together with the one action map that all rows share.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter;
import net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail.HuoshanVideoDetailBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanChildCommentBean;

public class HuoshanChildCommentsAdapter extends BaseListAdapter<HuoshanChildCommentBean, HuoshanChildCommentsHolder> {

    /**
     * The same map goes to every row on bind, and the holder attaches it to its praise analytics
     * event.
     */
    private Map<String, Object> actionMap;

    private HuoshanVideoDetailBean videoData;
    /**
     * 若为null，则不需要点击回复
     */
    private CommentView commentView;

    public HuoshanChildCommentsAdapter(Context context, CommentView commentView, Map<String, Object> actionMap, HuoshanVideoDetailBean videoData) {
        super(context);
        this.actionMap = actionMap;
        this.commentView = commentView;
        this.videoData = videoData;
    }

    @Override
    public void onBindViewHolder(@NonNull HuoshanChildCommentsHolder holder, int position) {
        holder.bind(items.get(position),actionMap);
    }

    @Override
    public @NonNull
    HuoshanChildCommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HuoshanChildCommentsHolder.create(context, parent, commentView, videoData);
    }
}
