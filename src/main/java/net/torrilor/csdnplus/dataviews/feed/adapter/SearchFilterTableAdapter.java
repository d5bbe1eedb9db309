/*
 * Lists filter labels and owns the one selected label. Each SearchFilterTableHolder reads the
 * selection when it binds and writes it when it is clicked, then asks this adapter to redraw.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.view.BaseListAdapter;

public class SearchFilterTableAdapter extends BaseListAdapter<String, SearchFilterTableHolder> {

    /**
     * Null until a holder sets it, and holders treat null or empty as no selection.
     */
    public String selectedKeyword;
    public final SearchFilterTableHolder.FilterListener listener;

    public SearchFilterTableAdapter(Context context, SearchFilterTableHolder.FilterListener listener) {
        super(context);
        this.listener = listener;
    }

    public String getSelectedKeyword() {
        return selectedKeyword;
    }

    public void setSelectedKeyword(String selectedKeyword) {
        this.selectedKeyword = selectedKeyword;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFilterTableHolder holder, int position) {
        if (mDatas.get(position) != null) {
            // For example, with three labels position 0 gets (true, false) and position 2 gets
            // (false, true), while a single label gets (true, true).
            holder.bind(position == 0, position == mDatas.size() - 1, mDatas.get(position));
        }
    }
    @NonNull
    @Override
    public SearchFilterTableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives this adapter so its click can update the shared selection.
        return SearchFilterTableHolder.create(listener, mContext, parent, this);
    }
}
