/*
 * Shows a list of search hits as rows, giving each row a SearchEpubItemHolder built from one
 * shared layout. Every bind passes the hit, the adapter's current keyword and the row position to
 * the holder. refreshData swaps the list and keyword together, so rows bound afterwards use the
 * new keyword.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.view.BaseListAdapter;

public class SearchEpubListAdapter extends BaseListAdapter<ElasticBlog.Hits, RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_EPUB = 7;
    public static final int VIEW_TYPE_FOOTER = 11;
    public Activity activity;
    public String keyword;

    public SearchEpubListAdapter(Activity context, List<ElasticBlog.Hits> datas, String keyword) {
        super(context, datas);
        this.activity = context;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, so no extra footer row is counted here.
        return mDatas.size();
    }

    /**
     * Replaces the data and keyword in one call, so no row is bound with the new list and the old
     * keyword.
     */
    public void refreshData(List<ElasticBlog.Hits> datas, String keyword) {
        this.mDatas = datas;
        this.keyword = keyword;
        this.setDatas(datas);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Guards against positions past the end of the list, for example if the list shrank before
        // a pending bind ran.
        if (i >= mDatas.size()) {
            return;
        }
        ElasticBlog.Hits homeBlogBean = mDatas.get(i);
        // Null hits are skipped, so a recycled holder keeps whatever it showed before.
        if (homeBlogBean == null) {
            return;
        }
        ((SearchEpubItemHolder) viewHolder).bindHits(homeBlogBean, keyword, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type inflates this one layout, which is why onBindViewHolder can cast each
        // holder to SearchEpubItemHolder.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_epub, viewGroup, false);
        return new SearchEpubItemHolder(view);
    }
}
