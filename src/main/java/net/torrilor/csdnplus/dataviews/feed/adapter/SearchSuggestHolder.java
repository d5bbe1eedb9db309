/*
 * Shows a result's suggestion entries in a grid. bind stores the keyword, position and result,
 * then builds a SearchSuggestAdapter over suggest_data. A tap on an entry uploads a click log,
 * tracks the result position and posts the tapped SearchSuggest on the default EventBus for
 * subscribers to act on.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.SearchSuggestAdapter;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.bean.search.SearchSuggest;
import com.torrilor.bbscomponent.dataviews.AntGridView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;

public class SearchSuggestHolder extends RecyclerView.ViewHolder {
    
    public AntGridView gridView;

    public SearchAll searchAll;
    public int position;

    public SearchSuggestAdapter adapter;
    public String keyword;

    public SearchSuggestHolder(View itemView) {
        super(itemView);
        gridView =itemView.findViewById(R.id.gv_empty_experts);
    }

    public void bind(String keyword,SearchAll searchAll,final int position){
        this.position = position;
        this.keyword = keyword;
        this.searchAll = searchAll;
        // searchAll is dereferenced here, so a null result throws NullPointerException.
        bindSuggestions(searchAll.suggest_data);
    }

    public final void bindSuggestions(final List<SearchSuggest> beanList){
        // A null or empty list leaves the grid with whatever adapter it had before.
        if (beanList != null && beanList.size()>0){
            // Uses the keyword field, so bind must store the keyword before calling this.
            adapter = new SearchSuggestAdapter(gridView.getContext(),beanList, keyword);
            adapter.setOnSuggestClickListener(new SearchSuggestAdapter.OnSuggestClickListener() {
                @Override
                public void onSuggestClick(SearchSuggest searchSuggest) {
                    // position here is the holder's field, read when the tap happens, so it
                    // reflects the most recent bind.
                    LogReportUtils.uploadSuggestClick(position, searchSuggest, searchSuggest.getQuery_string());
                    AnalysisTrackingUtils.trackSearchResultWithCurrentPage("词条内容",position);
                    //触发详情
                    EventBus.getDefault().post(searchSuggest);
                }
            });
            gridView.setAdapter(adapter);
        }
    }
    
}
