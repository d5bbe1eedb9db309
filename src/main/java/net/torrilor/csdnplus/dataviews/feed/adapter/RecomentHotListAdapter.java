/*
 * Shows a ranked hot list of HomeItemDataV2 entries. Each row shows its 1-based rank, title and
 * view count, and the top three get their own badge art and colours. Tapping a row attaches the
 * adapter's ReportDataBean to the item, uploads a click with the rank, and opens the item's URL
 * through DeepLinkRouter. The holder keeps the item and position from its last bind for the click
 * listener, which is installed once in the constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class RecomentHotListAdapter extends BaseListAdapter<HomeItemDataV2, RecomentHotListAdapter.HotRankViewHolder> {
    public int listType;
    public HotRankBean hotRank;
    public final ReportDataBean reportData;

    public RecomentHotListAdapter(Context context, List<HomeItemDataV2> list, int listType, ReportDataBean reportData) {
        super(context, list);
        this.listType = listType;
        this.reportData = reportData;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public HotRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recoment_hotlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotRankViewHolder holder, int position) {
        holder.bind(mDatas.get(position), position);
    }

    public class HotRankViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView rankText;
        public TextView hotNumText;
        public View itemView;
        public HomeItemDataV2 item;
        public int position;

        public HotRankViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            rankText = itemView.findViewById(R.id.tv_rank);
            titleText = itemView.findViewById(R.id.tv_title);
            hotNumText = itemView.findViewById(R.id.tv_hotnum);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != item) {
                        // The report data is written onto the item itself before upload, so the
                        // item keeps it afterwards.
                        item.report_data = reportData;
                        // The rank is position + 1 to match the number on screen; for example,
                        // position 0 reports 1.
                        LogReportUtils.uploadClick(item, position + 1);
                        // The context is cast to Activity, so the list must be inflated in an
                        // Activity context.
                        DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.getUrl(), null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        public void bind(HomeItemDataV2 item, int position) {
            // A null item leaves the holder exactly as it was.
            if (null == item) return;
            this.item = item;
            this.position = position;
            rankText.setText(String.valueOf(position + 1));


            // Positions 0, 1 and 2 get the first, second and third badges and colours. For
            // example, position 4 shows "5" on the plain badge in grey.
            if (position < 3) {
                if (position == 0) {
                    rankText.setBackgroundResource(R.drawable.icon_hot_rank_bg_first_v4);
                    rankText.setTextColor(Color.parseColor("#fc1944"));
                } else if (position == 1) {
                    rankText.setBackgroundResource(R.drawable.icon_hot_rank_bg_second_v4);
                    rankText.setTextColor(Color.parseColor("#fc5531"));
                } else if (position == 2) {
                    rankText.setBackgroundResource(R.drawable.icon_hot_rank_bg_third_v4);
                    rankText.setTextColor(Color.parseColor("#ff9002"));
                }
            } else {
                rankText.setBackgroundResource(R.drawable.icon_hot_rank_bg_other4);
                rankText.setTextColor(Color.parseColor("#FF555666"));
            }

            if (StringUtils2.isNotEmpty(item.getTitle())) {
                titleText.setText(item.getTitle());
            } else {
                // An empty title is set to an empty string, so a recycled row does not show an
                // earlier title.
                titleText.setText("");
            }

            // An empty view count is shown as 0.
            hotNumText.setText(StringUtils2.isNotEmpty(item.getViews()) ? item.getViews() : "0");

        }
    }


}
