/*
 * Renders a feed card that shows the child items of a HomeItemV2's extend data as stacked title
 * rows and routes taps through deep links. setData clears and rebuilds the rows on every bind. It
 * wires the whole card and its more label to the extend's show_tag_url, and each row to its own
 * item url. Every click first records a tracking label, then opens the link, then reports the view
 * click to the probe helper.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.LayoutBinding;

@LayoutBinding(layout = R.layout.item_card_must_read_ai, customViewType = "AI_V1", dataClass = HomeItemV2.class)
public class MustReadAICard extends TemplateViewHolder<HomeItemV2> {

    public TextView moreView;
    public RelativeLayout containerLayout;
    public LinearLayout contentLayout;

    public MustReadAICard(@NonNull View itemView) {
        super(itemView);
        moreView = itemView.findViewById(R.id.tv_ai_more);
        contentLayout = itemView.findViewById(R.id.ll_ai_content);
        containerLayout = itemView.findViewById(R.id.rl_must_read_ai);
    }

    @Override
    public void setData(HomeItemV2 data, int position, Map<String, Object> extra) {
        // Without extend there is nothing to show, and the method returns before clearing, so the
        // holder keeps whatever rows it displayed before.
        if (data == null || data.extend == null) return;
        final HomeItemDataV2 extend = data.extend;
        // Holders are reused, so earlier rows are dropped first; otherwise each rebind would
        // append another set of titles to the old ones.
        contentLayout.removeAllViews();
        // The container and the more label share the same link and tracking label, so a tap
        // anywhere on the card acts like tapping more.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackAiNewsClick("查看更多");
                DeepLinkRouter.openUrl((Activity) itemView.getContext(), extend.show_tag_url, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackAiNewsClick("查看更多");
                DeepLinkRouter.openUrl((Activity) itemView.getContext(), extend.show_tag_url, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        for (int i = 0; i < extend.items.size(); i++) {
            final HomeItemDataV2 item = extend.items.get(i);
            // The row is inflated without a parent, so its sizing comes from the LayoutParams
            // built below and passed to addView.
            final View childView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_must_read_ai_item, null);
            TextView title = childView.findViewById(R.id.tv_ai_title);
            title.setText(item.getTitle());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin only goes between rows: with three items, rows 0 and 1 get a 12dp bottom
            // margin and row 2 gets none.
            if (i != extend.items.size() - 1) {
                layoutParams.bottomMargin = DensityUtils.dp2px(12);
            }
            // A fixed copy of the loop index, which the click listener captures.
            final int finalI = i;
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subTrackingName = null;
                    // Only the first three rows have a tracking label; from index 3 on no case
                    // matches, and null is passed to the tracker.
                    switch (finalI) {
                        case 0:
                            subTrackingName = "精选首一";
                            break;
                        case 1:
                            subTrackingName = "精选首二";
                            break;
                        case 2:
                            subTrackingName = "精选首三";
                            break;
                    }
                    AnalysisTrackingUtils.trackAiNewsClick(subTrackingName);
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.url, null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
            contentLayout.addView(childView, layoutParams);
        }
    }
}
