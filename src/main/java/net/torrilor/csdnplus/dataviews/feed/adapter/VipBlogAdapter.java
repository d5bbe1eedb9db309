/*
 * Lists VipBlogBean entries on top of BaseListAdapter. RecyclerView's create and bind calls are
 * routed to createHolder and bindHolder, and each holder is inflated from item_vip_feed_blog.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VipBlogBean;

public class VipBlogAdapter extends BaseListAdapter<VipBlogBean, VipBlogHolder> {

    private String source;

    @Override
    public void onBindViewHolder(@NonNull VipBlogHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public VipBlogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Uses BaseListAdapter's context-only constructor and keeps source in this adapter.
     */
    public VipBlogAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @NonNull
    public VipBlogHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row.
        return new VipBlogHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_feed_blog, parent, false));
    }

    public void bindHolder(@NonNull VipBlogHolder holder, int position) {
        if (holder == null) {
            // A null holder returns before the list is read.
            return;
        }

        List<VipBlogBean> items = this.items;

    }
}
