/*
 * Feed card that shows a hot-list header image above a vertical inner RecyclerView. bindCard keeps
 * the card's HomeItemDataV2, its show_tag_url and the position, and gives the inner list a new
 * RecomentHotListAdapter built from the item's child items and report data. Tapping the header
 * uses the data from the last bindCard: it copies tagUrl into itemData.url, reports the click and
 * opens the URL. It therefore relies on an earlier bind with HomeItemDataV2 data.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.DeepLinkRouter;
import unnamed.LayoutBinding;
import unnamed.LogReportUtils;

/**
 * 热榜-列表
 */
@LayoutBinding(layout = R.layout.item_recoment_hotlist, customViewType = "app_recommend_hot_1", dataClass = HomeItemV2.class)
public class HotListHolder extends BaseFeedCardHolder {


    public RecyclerView recyclerView;
    public String tagUrl;
    public HomeItemDataV2 itemData;

    /**
     * Set on every non-null bind, even when the data is not a HomeItemDataV2.
     */
    public int position2 = 0;

    public HotListHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        ImageView ivHeader = itemView.findViewById(R.id.iv_header);
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemData.url = tagUrl;
                LogReportUtils.uploadClick(itemData,0);
                // The view's context is cast to Activity, so the card must be hosted in an
                // Activity.
                DeepLinkRouter.openUrl((Activity) itemView.getContext(), tagUrl, null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }


    @Override
    public void bindCard(Object t, int position) {
        if (t == null) {
            return;
        }
        this.position2 = position;
        if (t instanceof HomeItemDataV2) {
            HomeItemDataV2 hotListBean = (HomeItemDataV2) t;
            itemData = hotListBean;
            tagUrl = itemData.show_tag_url;
            List<HomeItemDataV2> hotListDes = itemData.items;
            // The inner adapter is replaced only for a non-empty list. With an empty or null list,
            // the inner adapter is cleared.
            if (hotListDes != null && hotListDes.size() > 0) {
                recyclerView.setAdapter(new RecomentHotListAdapter(recyclerView.getContext(), hotListDes, position, itemData.report_data));
            } else {
                recyclerView.setAdapter(null);
            }
        }
    }
}
