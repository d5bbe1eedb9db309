/*
 * Lists VipEpubBean entries on top of BaseListAdapter. RecyclerView's create and bind calls are
 * routed to createHolder and bindHolder, and each holder is inflated from item_vip_feed_epub.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VipEpubBean;

public class VipEpubAdapter extends BaseListAdapter<VipEpubBean, VipEpubHolder> {

    private String source;

    @Override
    public void onBindViewHolder(@NonNull VipEpubHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public VipEpubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Uses BaseListAdapter's context-only constructor and keeps source in this adapter.
     */
    public VipEpubAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @NonNull
    public VipEpubHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row.
        return new VipEpubHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_feed_epub, parent, false));
    }

    public void bindHolder(@NonNull VipEpubHolder holder, int position) {
        if (holder == null) {
            // A null holder returns before the list is read.
            return;
        }

        List<VipEpubBean> items = this.items;

    }
}
