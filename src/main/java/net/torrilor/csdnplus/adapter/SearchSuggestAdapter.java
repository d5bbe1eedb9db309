/*
 * Shows search suggestions in a grid through BaseAdapter, recycling rows through a
 * ButterKnife-bound Holder kept in each view's tag. Binding sets the suggestion text and attaches
 * a map of click-tracking values and a tracking code to the text view as tags. It also installs a
 * click handler that forwards non-empty suggestions to OnSuggestClickListener and reports every
 * click to ASMProbeHelp. queryWord, set at construction, is sent along in the tracking values.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.search.SearchSuggest;
import net.torrilor.roundview.RoundTextView;

public class SearchSuggestAdapter extends BaseAdapter {

    public Context context;
    public List<SearchSuggest> suggestions = new ArrayList<>();
    public OnSuggestClickListener suggestClickListener;
    /**
     * The search text the suggestions belong to; it goes into each row's tracking map under
     * queryWord.
     */
    public String queryWord;

    public SearchSuggestAdapter(Context context, List<SearchSuggest> suggestions, String queryWord) {
        this.context = context;
        this.suggestions = suggestions;
        this.queryWord = queryWord;
    }


    @Override
    public SearchSuggest getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here; getItem does no such check.
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchSuggest suggest = getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_search_suggest_grid_item, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.applyText(holder, suggest);
        holder.applyClick(holder, suggest, position);
        return convertView;
    }

    public void setOnSuggestClickListener(OnSuggestClickListener suggestClickListener) {
        this.suggestClickListener = suggestClickListener;
    }

    public class Holder {

        @BindView(R.id.tv_suggest)
        RoundTextView tv_suggest;

        Holder() {
        }

        public final void applyText(Holder holder, SearchSuggest suggest) {
            tv_suggest.setText(suggest.getQuery_string());
        }

        public final void applyClick(Holder holder, final SearchSuggest suggest, int position) {
            if (suggest != null) {
                // tracking parameters attached to the view for click reporting
                Map params = new HashMap<>();
                // list_index is the adapter position, for example 0 for the first suggestion.
                params.put("list_index", position);
                params.put("queryWord", queryWord);
                params.put("queryString", suggest.getQuery_string());
                // Missing request fields become empty strings, so the map holds no null values for
                // them.
                params.put("ops_request_misc", suggest.getOps_request_misc() == null ? "" : suggest.getOps_request_misc());
                params.put("request_id", suggest.getRequest_id() == null ? "" : suggest.getRequest_id());
                params.put("biz_id",  suggest.getBiz_id() == null ? "" : suggest.getBiz_id());
                // Both tags go on tv_suggest, which is the view passed to trackViewOnClick when it
                // is clicked.
                tv_suggest.setTag(R.id.all_click_params, params);
                tv_suggest.setTag(R.id.all_click_trackingCode, "search_suggest");
            }

            tv_suggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Suggestions whose query string is null or empty are not forwarded, but the
                    // click is still reported below.
                    if (!TextUtils.isEmpty(suggest.getQuery_string())) {
                        if (suggestClickListener != null) {
                            suggestClickListener.onSuggestClick(suggest);
                        }
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }


    }

    public interface OnSuggestClickListener {
        /**
         * Receives the clicked SearchSuggest, whose query string is non-empty.
         */
        void onSuggestClick(SearchSuggest suggestBean);
    }
}
