/*
 * A feed card that shows a HomeSourceBean's SourceItemBean list in a horizontal scrolling list.
 * When the ExpoRecycleView reports a visible range, the card sends the current adapter's items to
 * FeedExposureUtil along with its two page traces. Exposure reports therefore depend on setData,
 * which installs the adapter and stores the traces. The "more" entry logs a click event and routes
 * from the app's top activity to a fixed page.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.homepopularproject;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeSourceBean;
import net.torrilor.csdnplus.bean.SourceItemBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ExposureListener;
import unnamed.FeedExposureUtil;
import unnamed.FeedViewTemplate;
import unnamed.EventReporter;
import unnamed.UrlRouter;

/**
 * - - - - - 热门开源项目卡片 - - - - - -
 */
@FeedViewTemplate(layout = R.layout.card_popular_projects, customViewType = "POPULARPROJECTS_CARD", dataClass = HomeSourceBean.class)
public class PopularProjectsCard extends TemplateViewHolder<HomeSourceBean> {

    public final ExpoRecycleView recyclerView;
    public PopularProjectAdapter adapter;
    public PageTrace currentTrace, refererTrace;

    public PopularProjectsCard(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_column_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOnExposureListener(new ExposureListener() {
            @Override
            public void onExposure(int first, int last, boolean isData) {
                // Exposure callbacks that arrive before setData has installed an adapter are
                // dropped.
                if (adapter != null) {
                    List<SourceItemBean> datas = adapter.getDatas();
                    // The traces are null here if setData has never received params.
                    FeedExposureUtil.reportSourceItems(first, last, datas, currentTrace, refererTrace);
                }
            }
        });

        itemView.findViewById(R.id.tv_information_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("module_id", "热门开源项目");
                // The event carries only the module id in its map, with null as the second
                // argument.
                EventReporter.report("n_more_entry_click", null, map);
                UrlRouter.route(CSDNApp.csdnApp.topActivity, "https://www.devportal.example/opensource", null);
                // The click is recorded with the probe helper only after routing has been started.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public void setData(HomeSourceBean item, int fromType, Map<String, Object> params) {
        // A null item or list returns early and leaves the previous adapter and traces in place.
        if (item == null || item.list == null) {
            return;
        }
        // The adapter is rebuilt when the list changes or params are given, and the traces are
        // then taken from params.
        if (adapter == null || adapter.getDatas() != item.list || params != null) {
            adapter = new PopularProjectAdapter(itemView.getContext(), item.list);
            if (params != null) {
                // A missing key gives null and overwrites the earlier trace. A value of another
                // type makes the cast throw.
                currentTrace = (PageTrace) params.get("current");
                refererTrace = (PageTrace) params.get("referer");

                // Only non-null traces are passed to the new adapter.
                if (currentTrace != null) {
                    adapter.setCurrentTrace(currentTrace);
                }
                if (refererTrace != null) {
                    adapter.setRefererTrace(refererTrace);
                }
            }
            // The adapter is set only when it was rebuilt, so an unchanged list keeps its scroll
            // position.
            recyclerView.setAdapter(adapter);
        }
    }

}
