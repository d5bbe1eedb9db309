/*
 * Adapts a list of EpubItem entries to a RecyclerView. Each row inflates item_epub into an
 * EpubItemHolder and binds one item along with the adapter-wide selectable flag and source string.
 * setSelectable changes that flag and can redraw the rows so the change shows at once.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.epub.EpubItem;
import net.torrilor.view.BaseListAdapter;

public class EpubListAdapter extends BaseListAdapter<EpubItem, EpubItemHolder> {

    /**
     * Read on each bind, so a change only shows once the rows are bound again.
     */
    public boolean selectable;

    public final String source;
    public final boolean showTag;

    public EpubListAdapter(Activity activity, List<EpubItem> datas, boolean showTag, String source) {
        super(activity, datas);
        this.showTag = showTag;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EpubItemHolder viewHolder, int position) {
        // A position past the end of the current list binds nothing and leaves the row as it was.
        if (position >= mDatas.size()) return;
        viewHolder.bindData(mDatas.get(position), selectable, source);
    }

    @NonNull
    @Override
    public EpubItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epub, parent, false);
        // showTag is fixed per adapter and is handed to each holder when it is created.
        return new EpubItemHolder(view, showTag);
    }

    public void setSelectable(boolean selectable, boolean notify) {
        this.selectable = selectable;
        // No redraw happens when notify is false or the list is null or empty.
        if (null != mDatas && mDatas.size() > 0 && notify) {
            notifyDataSetChanged();
        }
    }
}
