/*
 * View holder for a feed card that shows a horizontal, exposure-tracked list of columns and a
 * "more" link. The constructor wires the layout manager, the more button and the exposure callback
 * once. Later, setData builds a FeaturedColumnAdapter over the card's data and copies the page
 * traces from the trace map into both the card and the adapter. The exposure callback reads the
 * adapter field, so exposures are reported only after setData has installed an adapter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.FeaturedColumn;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeBestColumnResult;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LogReportUtils;
import unnamed.FeedExposureTracker;
import unnamed.LayoutBinding;
import unnamed.DeepLinkRouter;
import unnamed.ChangeCallbackAdapter;

@LayoutBinding(dataClass = HomeBestColumnResult.class, layout = R.layout.card_featured_column, customViewType = "FEATUREDCOLUMN_CARD")
public class FeaturedColumnCard extends TemplateViewHolder<HomeBestColumnResult> {

    public FeaturedColumnAdapter adapter;
    public final ExpoRecycleView columnList;
    /**
     * Traces from the last setData call whose trace map was non-null. The exposure callback reads
     * them.
     */
    public PageTrace refererTrace;
    public PageTrace currentTrace;

    public FeaturedColumnCard(@NonNull View itemView) {
        super(itemView);
        columnList = itemView.findViewById(R.id.rv_column_content);
        columnList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // 查看更多
        itemView.findViewById(R.id.tv_information_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new HashMap<>();
                data.put("module_id", "精品专栏");
                // Logs the more-entry event with only the module id, then opens the "/home/column"
                // path on the app's top activity.
                LogReportUtils.uploadEvent("n_more_entry_click", null, data);
                DeepLinkRouter.openPath(CSDNApp.csdnApp.topActivity, "/home/column", null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // 监听曝光区域
        columnList.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int begin, int end, boolean overStep) {
                // Before the first successful setData the adapter is null, so scrolling reports
                // nothing. begin and end are passed to the tracker together with the adapter's
                // current data list.
                if (adapter != null) {
                    FeedExposureTracker.reportLimitDiscountExposure(begin, end, adapter.getDatas(), FeaturedColumnCard.this.currentTrace, FeaturedColumnCard.this.refererTrace);
                }
            }
        });
    }

    @Override
    public void setData(HomeBestColumnResult data, int position, Map<String, Object> trace) {
        // The adapter is rebuilt on each call, so new data and traces replace the previous list
        // and traces.
        if (data != null && data.bestColumnData != null) {
            adapter = new FeaturedColumnAdapter(itemView.getContext(), data.bestColumnData);
            // With a null trace map, the card keeps its older traces but the new adapter gets
            // none. A missing key sets the card field to null and leaves the adapter's trace null.
            if (trace != null) {
                // The map values must be PageTrace instances, or this cast throws
                // ClassCastException.
                this.currentTrace = (PageTrace) trace.get("current");
                this.refererTrace = (PageTrace) trace.get("referer");
                if (this.currentTrace != null) {
                    adapter.setCurrentTrace(this.currentTrace);
                }
                if (this.refererTrace != null) {
                    adapter.setRefererTrace(this.refererTrace);
                }
            }
            columnList.setAdapter(adapter);
        }
    }
}
