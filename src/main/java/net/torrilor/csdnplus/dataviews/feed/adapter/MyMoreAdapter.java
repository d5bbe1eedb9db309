/*
 * Shows a list of MyItemConfigBean entries as rows with a title and an icon chosen by
 * CSDNApp.isDayMode and loaded through Glide. The adapter itself is the click listener for every
 * row. onBindViewHolder stores the row position in the item view's tag, and onClick reads it back
 * to find the bean. onClick then records an analytics event and opens the bean's Android URL
 * through DeepLinkRouter when that URL is not empty.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.MyItemConfigBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.Logger;
import unnamed.StringUtils;

public class MyMoreAdapter extends BaseListAdapter<MyItemConfigBean, MyMoreAdapter.ConfigViewHolder> implements View.OnClickListener {

    public MyMoreAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConfigViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_more_config, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigViewHolder holder, int position) {
        // With no list nothing is bound. The null-entry guard below likewise keeps a null bean
        // from throwing.
        if(mDatas == null) {
            return;
        }

        MyItemConfigBean configBean = mDatas.get(position);
        if(configBean == null) {
            return;
        }

        holder.tvTitle.setText(configBean.getText());
        // Day mode loads getImg(); otherwise getImgNight() is loaded.
        Glide.with(mContext)
                .load(CSDNApp.isDayMode ? configBean.getImg() : configBean.getImgNight())
                .into(holder.imgCover);

        // The tag is the position at bind time. onClick unboxes it, so it must be the Integer set
        // here.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    public class ConfigViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llContent;
        public ImageView imgCover;
        public TextView tvTitle;

        public ConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_my_module_config_content);
            imgCover = (ImageView) itemView.findViewById(R.id.img_my_module_config_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_my_module_config_title);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // A null list, a tag past the list's end, or a context that is not an Activity throws
        // inside this block. The exception is only logged, so a bad click does not crash the
        // screen.
        try {
            MyItemConfigBean configBean = mDatas.get(position);
            if(configBean != null) {
                AnalysisTrackingUtils.trackMoreItemClick(configBean.getText());
                if (StringUtils.isNotEmpty(configBean.getAndroidUrl())) {
                    // The cast requires the adapter to be built with an Activity context.
                    DeepLinkRouter.openUrl((Activity) mContext, configBean.getAndroidUrl(),null);
                }
            }
        } catch (Exception e) {
            Logger.error("MyModuleConfigAdapter","error:" + e.getMessage());
        }
        // This runs after the try block, so the click is reported even when handling it failed.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
