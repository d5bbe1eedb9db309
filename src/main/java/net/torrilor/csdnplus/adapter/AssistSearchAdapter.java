/*
 * Feeds the search screen's suggestion list, which has two kinds of row: ordinary suggestions, and
 * a special row whose item style is ASSIST_CKNOW_STYLE. getItemViewType picks the row kind from
 * each item's style, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it and wires its click. A suggestion tap turns off assist mode on the owning SearchActivity,
 * starts a search with the row's text and reports the click. A tap on the special row only goes to
 * the listener given through setOnAssistCKnowClickListener. setItems swaps the whole list and
 * redraws every row.
 */
package net.torrilor.csdnplus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HotWordResponse.ItemsBean;
import net.torrilor.csdnplus.module.search.SearchActivity;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.SearchHighlighter;

public class AssistSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for ordinary suggestion rows. It is also what a null item or any style other than
     * ASSIST_CKNOW_STYLE gets.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_CKNOW = 1;
    /**
     * Compared with equals, so the style must match exactly, including case and whitespace.
     */
    public static final String ASSIST_CKNOW_STYLE = "assist_cknow";

    /**
     * Must be non-null whenever the RecyclerView asks for getItemCount, because size() is called
     * without a check.
     */
    public List<ItemsBean> items;

    public SearchActivity activity;

    /**
     * Stays null until setOnAssistCKnowClickListener is called. Until then, taps on the special
     * row are only tracked.
     */
    public OnCKnowClickListener cKnowListener;

    public AssistSearchAdapter(SearchActivity searchActivity, List<ItemsBean> items) {
        super();
        this.items = items;
        this.activity = searchActivity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemsBean itemsBean = items.get(position);
        if (itemsBean != null && ASSIST_CKNOW_STYLE.equals(itemsBean.getStyle())) {
            return TYPE_CKNOW;
        }
        return TYPE_SEARCH;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Drops a bind for a position the current list no longer has, for example position 5
        // arriving after setItems swapped in a three-item list.
        if (items == null || items.size() <= position) {
            return;
        }
        ItemsBean itemsBean = items.get(position);
        if (holder instanceof AssistSearchHolder) {
            AssistSearchHolder searchHolder = (AssistSearchHolder) holder;
            // Product_id holds the suggestion text. It is trimmed and handed to the highlighter,
            // which writes it into resultText with its em-tagged parts styled.
            SearchHighlighter.highlightEmTags(searchHolder.resultText, itemsBean.getProduct_id().trim());
            searchHolder.resultNumsText.setVisibility(View.VISIBLE);
            searchHolder.resultNumsText.setText(itemsBean.getPv());
            searchHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the screen is gone or finishing, the click is tracked and nothing else
                    // happens.
                    if (activity == null || activity.isFinishing()) {
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return;
                    }
                    activity.setAssistActive(false);
                    // The query is read back from the TextView, not from itemsBean, so it is the
                    // text the highlighter put there. "associateword" tags where the search came
                    // from.
                    activity.doSearch(searchHolder.resultText.getText().toString(), "associateword");
                    LogReportUtils.upAssistSearchClick(itemsBean);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else if (holder instanceof AssistCKnowHolder) {
            AssistCKnowHolder cKnowHolder = (AssistCKnowHolder) holder;
            String title = itemsBean.getProduct_id().trim();
            // A title that is empty after trimming is replaced by a fixed label, so the row always
            // shows text.
            SearchHighlighter.highlightEmTags(cKnowHolder.title, StringUtils2.isEmpty(title) ? "去搜索" : title);
            cKnowHolder.itemView.setOnClickListener(v -> {
                if (cKnowListener != null) {
                    cKnowListener.onCKnowClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_CKNOW gets the dedicated layout. Every other view type is inflated as a search
        // row.
        if (viewType == TYPE_CKNOW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assist_cknow, parent, false);
            return new AssistCKnowHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assist_search, parent, false);
        return new AssistSearchHolder(view);
    }

    public static class AssistSearchHolder extends RecyclerView.ViewHolder {
        public TextView resultText;
        public TextView resultNumsText;
        public View rootView;

        public AssistSearchHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            resultText = itemView.findViewById(R.id.tv_result);
            resultNumsText = itemView.findViewById(R.id.tv_result_nums);
        }
    }

    public static class AssistCKnowHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public AssistCKnowHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_assist_title);
        }
    }

    /**
     * Replaces the list reference and redraws every row. No diffing is done, so scroll-preserving
     * item animations are lost.
     */
    public void setItems(List<ItemsBean> searchBeans) {
        this.items = searchBeans;
        notifyDataSetChanged();
    }

    public void setOnAssistCKnowClickListener(OnCKnowClickListener cKnowListener) {
        this.cKnowListener = cKnowListener;
    }

    public interface OnCKnowClickListener {
        void onCKnowClick();
    }
}
