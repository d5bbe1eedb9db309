/*
 * Lists blog column entries, each with a free-preview marker, a title and a line of read, comment
 * and favourite counts. Rows are inflated from one layout, their views are looked up once in the
 * holder, and a click on a row opens the entry's url through Router.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogColumnItem;
import net.torrilor.view.BaseListAdapter;

import unnamed.Router;

public class BlogColumnListAdapter extends BaseListAdapter<BlogColumnItem, BlogColumnListAdapter.BlogColumnListHolder> {

    public LayoutInflater inflater;

    public BlogColumnListAdapter(Context context, List<BlogColumnItem> mDatas) {
        super(context, mDatas);
        // Built from mContext after the super call and reused for every row.
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Looks up the three views once per holder so later binds reuse them instead of searching the
     * row again.
     */
    public static class BlogColumnListHolder extends RecyclerView.ViewHolder {
        public TextView tvFree;
        public TextView tvTitle;
        public TextView tvDesc;

        public BlogColumnListHolder(@NonNull View itemView) {
            super(itemView);
            tvFree = itemView.findViewById(R.id.tv_free);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }

    @NonNull
    @Override
    public BlogColumnListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BlogColumnListHolder holder = new BlogColumnListHolder(inflater.inflate(R.layout.item_blog_column_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BlogColumnListHolder holder, int position) {
        // Skips binding when the list is null or the position lies past its end.
        if (mDatas != null && mDatas.size() > position) {
            BlogColumnItem mDatum = mDatas.get(position);
            if (mDatum == null) return;
            // The free marker appears only when preView is true.
            holder.tvFree.setVisibility(mDatum.preView ? View.VISIBLE : View.GONE);
            holder.tvTitle.setText(mDatum.title);
            // Counts of 120, 3 and 7 give "120阅读 · 3评论 · 7收藏".
            holder.tvDesc.setText(mDatum.viewCount + "阅读 · " + mDatum.commentCount + "评论 · " + mDatum.collectCount + "收藏");
            holder.itemView.setOnClickListener(view -> {
                // The cast requires mContext to be an Activity; the captured mDatum is the one
                // bound at this position.
                Router.openLink((Activity) mContext, mDatum.url, null);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
    }
}
