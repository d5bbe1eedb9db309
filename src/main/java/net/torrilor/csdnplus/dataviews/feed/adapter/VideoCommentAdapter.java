/*
 * Lists video comments on top of BaseListAdapter. RecyclerView's create and bind calls go to
 * createHolder and bindHolder, which inflate item_video_comment and pass each comment entry to
 * VideoCommentHolder.bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VideoCommentBean;

public class VideoCommentAdapter extends BaseListAdapter<VideoCommentBean.ListBean, VideoCommentHolder> {

    @Override
    public void onBindViewHolder(@NonNull VideoCommentHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public VideoCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoCommentAdapter(Context context, List<VideoCommentBean.ListBean> list) {
        super(context, list);
    }

    @NonNull
    public VideoCommentHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Parent is passed for layout params with attachToRoot false, since RecyclerView attaches
        // the row itself.
        return new VideoCommentHolder(LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false));
    }

    public void bindHolder(@NonNull VideoCommentHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // position comes from RecyclerView and stays within the item count that BaseListAdapter
        // reports.
        holder.bind(items.get(position));
    }
}
