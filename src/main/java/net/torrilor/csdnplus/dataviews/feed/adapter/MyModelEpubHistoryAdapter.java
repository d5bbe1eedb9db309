/*
 * Shows e-book history entries as rows with a cover image and a title, and opens an entry's URL
 * through DeepLinkRouter on tap. mDatas and mContext are inherited from BaseListAdapter.
 * onCreateViewHolder inflates item_history_epub, and onBindViewHolder sets the first-row inset,
 * the title, the cover and a click handler that first reports source to analytics.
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

public class MyModelEpubHistoryAdapter extends BaseListAdapter<MyHistoryItemBean, MyModelEpubHistoryAdapter.EpubViewHolder> {

    /**
     * Tracking label passed to trackMyPageClick when a row with a URL is tapped; it is set once in
     * the constructor.
     */
    public String source;

    public MyModelEpubHistoryAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @NonNull
    @Override
    public EpubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpubViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_epub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpubViewHolder holder, int position) {
        if (mDatas != null) {
            // The first row is indented 13dp on the left. Later rows are explicitly set to zero
            // padding so that a holder reused from position 0 loses that indent.
            if (position == 0) {
                holder.itemView.setPadding(DensityUtils4.dp2px(13), 0, 0, 0);
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            MyHistoryItemBean bean = mDatas.get(position);
            if (bean != null) {
                if (StringUtils2.isNotEmpty(bean.getTitle())) {
                    holder.title.setText(bean.getTitle());
                }
                if (StringUtils2.isNotEmpty(bean.getCover())) {
                    Glide.with(mContext).load(bean.getCover()).into(holder.cover);
                }
                // The listener is replaced on every bind and closes over the current bean, so a
                // tap always uses the item bound most recently.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty URL the tap only reaches the click probe. The context cast
                        // fails unless the row lives in an Activity.
                        if (StringUtils2.isNotEmpty(bean.getUrl())) {
                            AnalysisTrackingUtils.trackMyPageClick(source);
                            DeepLinkRouter.openUrl((Activity) holder.itemView.getContext(), bean.getUrl(), null);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            }
        }
    }

    /**
     * Caches the cover and title views of one item_history_epub row.
     */
    public class EpubViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;

        public EpubViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_my_history_epub_cover);
            title = itemView.findViewById(R.id.tv_history_epub_title);
        }
    }
}
