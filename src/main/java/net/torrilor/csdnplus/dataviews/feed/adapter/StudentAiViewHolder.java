/*
 * Card holder whose whole view is one tap target: a tap opens the /cknow route with cknowType 3,
 * uploads the n_aiquickexpe_click event and records the click for tracking.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyTitleBean;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;

/**
 * AI 作业卡片，点击进入 cknow 页面
 */
public class StudentAiViewHolder extends RecyclerView.ViewHolder {

    public StudentAiViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("cknowType", 3);
                // The route is opened from CSDNApp's top activity, not from the tapped view's
                // context.
                DeepLinkRouter.openPath(CSDNApp.csdnApp.topActivity, "/cknow", map);
                LogReportUtils.uploadEvent("n_aiquickexpe_click", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void bind(StudyTitleBean titleBean) {

    }
}
