/*
 * Lays out config items as five-per-row cards with a day or night icon and a label, and sends a
 * tap either to MyMoreActivity or to the item's androidUrl. onBindViewHolder stores each row's
 * position in its tag and sets this adapter as the shared click listener. onClick reads the tag to
 * find the item. An item whose text is exactly "更多" calls openMorePage, which forwards the config
 * given earlier through setConfig. Every other item is routed through DeepLinkRouter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import net.torrilor.csdnplus.activity.MyMoreActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.MyItemConfigBean;
import net.torrilor.csdnplus.bean.MyModuleConfigBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils4;
import unnamed.Logger5;
import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class MyModuleV3ConfigAdapter extends BaseListAdapter<MyItemConfigBean, MyModuleV3ConfigAdapter.ConfigViewHolder> implements View.OnClickListener {

    /**
     * Module config sent to MyMoreActivity as the "extra_module_config" extra. While it is null,
     * the "更多" item only shows a toast.
     */
    public MyModuleConfigBean config;

    public MyModuleV3ConfigAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyModuleV3ConfigAdapter.ConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyModuleV3ConfigAdapter.ConfigViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_module_v3_config, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyModuleV3ConfigAdapter.ConfigViewHolder holder, int position) {
        if (mDatas != null) {
            MyItemConfigBean bean = mDatas.get(position);
            if (bean != null) {
                holder.title.setText(bean.getText());
                // The icon variant follows CSDNApp.isDayMode as it stands when the row is bound.
                Glide.with(mContext).load(CSDNApp.isDayMode ? bean.getImg() : bean.getImgNight()).into(holder.cover);
                // onClick turns this tag back into the item index, so the tag must stay an
                // Integer.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The row's position comes from the tag written at bind time.
        int position = (int) v.getTag();
        try {
            MyItemConfigBean bean = mDatas.get(position);
            if (bean != null) {
                // Every non-null item is tracked by its text, even when nothing is opened
                // afterwards.
                AnalysisTrackingUtils.trackMyPageClick(bean.getText());
                // The "更多" check runs before the URL check, so that item opens MyMoreActivity even
                // if it also has an androidUrl. A null text throws here, inside the try block.
                if (bean.getText().equals("更多")) {
                    openMorePage();
                } else if (StringUtils2.isNotEmpty(bean.getAndroidUrl())) {
                    DeepLinkRouter.openUrl((Activity) mContext, bean.getAndroidUrl(), null);
                }
            }
        } catch (Exception exception) {
            // Errors are logged under the "MyModuleConfigAdapter" tag, and the probe call after
            // the block runs in every case.
            Logger5.error("MyModuleConfigAdapter", "error:" + exception.getMessage());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public class ConfigViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout content;
        public ImageView cover;
        public TextView title;

        public ConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.ll_my_module_config_content);
            cover = itemView.findViewById(R.id.img_my_module_config_cover);
            title = itemView.findViewById(R.id.tv_my_module_config_title);
            if (content != null) {
                // Five cards share the screen width minus 32dp. For 1080px with dp2px(32) = 96,
                // (1080 - 96) / 5 = 196.8, which integer division cuts to 196px.
                int cardWidth = (DensityUtils4.screenWidth(mContext) - DensityUtils4.dp2px(32)) / 5;
                content.getLayoutParams().width = cardWidth;
            }
        }
    }


    /**
     * Requires setConfig to have been called first; with a null config it shows a toast and
     * returns without starting anything. Android needs FLAG_ACTIVITY_NEW_TASK to start an activity
     * from a non-Activity context, which is why only that branch adds the flag. Any exception
     * while building or starting the intent is caught and ignored.
     */
    public final void openMorePage() {
        try {
            if (config == null) {
                ToastUtils.show("模块配置信息为空");
                return;
            }
            Intent intent = new Intent(mContext, MyMoreActivity.class);
            if (config != null) {
                intent.putExtra("extra_module_config", config);
            }
            if (mContext instanceof Activity) {
                mContext.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Stores the reference that openMorePage reads at tap time, so a later call changes what the
     * next "更多" tap sends.
     */
    public void setConfig(MyModuleConfigBean config) {
        this.config = config;
    }

}
