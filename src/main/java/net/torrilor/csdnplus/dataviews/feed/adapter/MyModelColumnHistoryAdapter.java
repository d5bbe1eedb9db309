/*
 * Binds history items, each with a cover and title, into item_history_private_column rows. Tapping
 * a row with a URL records a click under columnName and opens that URL through DeepLinkRouter. The
 * first row gets a 13dp left padding and every other row none.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MyHistoryItemBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.StringUtils2;

public class MyModelColumnHistoryAdapter extends BaseListAdapter<MyHistoryItemBean, MyModelColumnHistoryAdapter.HistoryColumnHolder> {
    /**
     * Passed unchanged to the click tracking for every row of this adapter.
     */
    public String columnName;

    public MyModelColumnHistoryAdapter(Context context,String columnName) {
        super(context);
        this.columnName = columnName;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryColumnHolder holder, int position) {
        if (mDatas == null) {
            return;
        }
        // Padding is set on both branches because a recycled holder may carry the first row's
        // inset to another position.
        if (position == 0) {
            holder.itemView.setPadding(DensityUtils4.dp(13.0F), 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        MyHistoryItemBean item = mDatas.get(position);
        if (item == null) {
            return;
        }
        // Title and cover are only set when non-empty; Glide loads the cover string into
        // coverView.
        if (StringUtils2.isNotEmpty(item.getTitle())) {
            holder.titleView.setText(item.getTitle());
        }
        if (StringUtils2.isNotEmpty(item.getCover())) {
            Glide.with(mContext).load(item.getCover()).into(holder.coverView);
        }
        // The listener captures item, so a click uses the data bound at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils2.isNotEmpty(item.getUrl())) {
                    AnalysisTrackingUtils.trackColumnHistoryClick(columnName);
                    // The row's context is cast to Activity for DeepLinkRouter.openUrl; rows
                    // without a URL only record the probe click.
                    DeepLinkRouter.openUrl((Activity) holder.itemView.getContext(), item.getUrl(), null);
                }
                // The probe click is recorded for every tap, with or without a URL.
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    @NonNull
    @Override
    public HistoryColumnHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HistoryColumnHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_private_column, viewGroup, false));
    }

    public class HistoryColumnHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;

        public HistoryColumnHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img_my_history_column_cover);
            titleView = itemView.findViewById(R.id.tv_history_column_title);
        }
    }
}
