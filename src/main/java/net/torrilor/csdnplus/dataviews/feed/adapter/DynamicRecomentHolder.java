/*
 * Feed card registered through @LayoutBinding for HomeItemV2 data under the view type "USER_V2_1".
 * It shows a title and a horizontal strip of recommended users. The constructor sets up the
 * horizontal list with item spacing of 12 and shows the "more" link, which opens AddFocusActivity.
 * setCategory stores the title that both bind methods pass into RecomentUserAdapter, so it has to
 * run before binding for the adapter to receive it. Each bind method installs a new adapter, and
 * null or empty input returns early and keeps the previous one.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;

import unnamed.LayoutBinding;

@LayoutBinding(layout = R.layout.item_recoment_user, dataClass = HomeItemV2.class, customViewType = "USER_V2_1")
public class DynamicRecomentHolder extends BaseFeedCardHolder {

    public RecyclerView recyclerView;
    public TextView titleView;

    public String title;

    public DynamicRecomentHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycle_recoment);
        titleView = itemView.findViewById(R.id.tv_recoment_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // The spacing value of 12 is passed to LinerRecycleItemSpace along with the horizontal
        // orientation.
        recyclerView.addItemDecoration(new LinerRecycleItemSpace(itemView.getContext(), RecyclerView.HORIZONTAL, 12));
        TextView moreView = itemView.findViewById(R.id.tv_more_recoment);
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 更多入口
                Intent intent = new Intent(itemView.getContext(), AddFocusActivity.class);
                itemView.getContext().startActivity(intent);
                // The click is reported after the activity is started.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public void setCategory(String category) {
        title = category;
        titleView.setText(category);
    }

    public void bindRecommendList(List<RecommendBean> recommendBeans) {
        // Returning here does not clear the strip, so a recycled holder keeps its earlier users.
        if (null == recommendBeans || recommendBeans.size() <= 0) {
            return;
        }
        recyclerView.setAdapter(new RecomentUserAdapter(recyclerView.getContext(), recommendBeans, title));
    }

    public void bindUserList(HomeItemDataV2 item) {
        if (null == item || null == item.userList || item.userList.size() <= 0) {
            return;
        }

        List<RecommendBean> recommendBeans = item.userList;
        if (null == recommendBeans || recommendBeans.size() <= 0) {
            return;
        }
        // Unlike bindRecommendList, this variant also passes the item's report_data and a true
        // flag to the adapter.
        recyclerView.setAdapter(new RecomentUserAdapter(recyclerView.getContext(), recommendBeans, item.report_data, true, title));
    }

}
