/*
 * Handles taps on a hot-rank article row. If the wrapped holder has a bean bound, it reports the
 * click with that bean and rank, then opens the bean's URL. When the report data has URL parameter
 * JSON, that JSON is passed under "utm_params". The listener reads the holder through static
 * accessors at click time, so it always acts on the latest bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;

class HotRankClickListener implements View.OnClickListener {
    private final HotRankViewHolder viewHolder;
    public HotRankClickListener(HotRankViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (HotRankViewHolder.getHotRankBean(viewHolder) != null) {
            LogReportUtils.uploadHotRankClick(HotRankViewHolder.getHotRankBean(viewHolder), HotRankViewHolder.getRank(viewHolder));
            Map<String, String> params = null;
            if (HotRankViewHolder.getHotRankBean(viewHolder).getReport_data() != null && StringUtils2.isNotEmpty(HotRankViewHolder.getHotRankBean(viewHolder).getReport_data().getUrlParamJson())) {
                params = new HashMap<>();
                params.put("utm_params", HotRankViewHolder.getHotRankBean(viewHolder).getReport_data().getUrlParamJson());
            }
            // The root view's context must be an Activity, or this cast throws.
            DeepLinkRouter.openUrl((Activity) HotRankViewHolder.getRootView(viewHolder).getContext(), HotRankViewHolder.getHotRankBean(viewHolder).getUrl(), params);
        }
        // Runs whether or not a bean is bound, so every tap is tracked, including taps that open
        // nothing.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
