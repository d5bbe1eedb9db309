/*
 * Lays out config items as fixed-width cards, each with a day or night icon, a label and an
 * optional sign-in dot, and routes taps through one shared listener. onBindViewHolder stores the
 * row position in the view tag and registers this adapter as the listener, and onClick reads the
 * tag back to find the item. Tapping an item whose text contains "签到" stores the current time in
 * SignInPrefs and clears MainActivity.signPointShown, so later binds hide the dot. It also posts a
 * SignInPointEvent on the default EventBus.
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
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.MyItemConfigBean;
import net.torrilor.csdnplus.bean.event.SignInPointEvent;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger5;
import unnamed.DeepLinkRouter;
import unnamed.SignInPrefs;
import unnamed.StringUtils2;

public class MyModuleConfigAdapter extends BaseListAdapter<MyItemConfigBean, MyModuleConfigAdapter.ConfigViewHolder> implements View.OnClickListener {

    public MyModuleConfigAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConfigViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_module_config, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigViewHolder holder, int position) {
        if (mDatas != null) {
            MyItemConfigBean bean = mDatas.get(position);
            if (bean != null) {
                holder.title.setText(bean.getText());
                // CSDNApp.isDayMode is read at bind time, so a mode change shows only in rows
                // bound after it.
                Glide.with(mContext).load(CSDNApp.isDayMode ? bean.getImg() : bean.getImgNight()).into(holder.cover);
                // The tag holds the adapter position at bind time. onClick casts it back to int,
                // so no other code may store a different object in this tag.
                holder.itemView.setTag(position);
                // One adapter instance serves as the listener for every row; the row is told apart
                // only by its tag.
                holder.itemView.setOnClickListener(this);
                // The sign-in dot shows only while MainActivity.signPointShown is set and the text
                // contains "签到". Both branches set visibility because holders are recycled.
                if (MainActivity.signPointShown && StringUtils2.isNotEmpty(bean.getText()) && bean.getText().contains("签到")) {
                    holder.signPointView.setVisibility(View.VISIBLE);
                } else {
                    holder.signPointView.setVisibility(View.GONE);
                }
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The position comes from the tag written in onBindViewHolder. This read sits outside the
        // try block.
        int position = (int) v.getTag();
        try {
            MyItemConfigBean bean = mDatas.get(position);
            // Tracking uses the item's text as its label and happens only when there is an
            // androidUrl to open. The cast requires mContext to be an Activity.
            if (bean != null && StringUtils2.isNotEmpty(bean.getAndroidUrl())) {
                AnalysisTrackingUtils.trackMyPageClick(bean.getText());
                DeepLinkRouter.openUrl((Activity) mContext, bean.getAndroidUrl(), null);
            }
            // The sign-in steps run whether or not a URL was opened. The saved time, the cleared
            // flag and the "sign.point.refresh" event happen in that order, so listeners see the
            // flag already false.
            if (bean!=null&&StringUtils2.isNotEmpty(bean.getText())&&bean.getText().contains("签到")){
                SignInPrefs.saveSignInTime(System.currentTimeMillis());
                MainActivity.signPointShown = false;
                EventBus.getDefault().post(new SignInPointEvent("sign.point.refresh"));
            }
        } catch (Exception exception) {
            // A failure in the lookup, the routing or the sign-in update is only logged. The click
            // probe below still runs on every tap.
            Logger5.error("MyModuleConfigAdapter", "error:" + exception.getMessage());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public class ConfigViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout content;
        public ImageView cover;
        public TextView title;
        /**
         * Dot shown beside sign-in items; onBindViewHolder sets its visibility on every bind.
         */
        public View signPointView;

        public ConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.ll_my_module_config_content);
            cover = itemView.findViewById(R.id.img_my_module_config_cover);
            title = itemView.findViewById(R.id.tv_my_module_config_title);
            signPointView=itemView.findViewById(R.id.view_module_have_sign_point);
            if (content != null) {
                // Four cards share the screen width minus 32dp. For a 1080px screen where
                // dp2px(32) returns 96, each card is (1080 - 96) / 4 = 246px, and any remainder is
                // dropped by integer division.
                int cardWidth = (DensityUtils4.screenWidth(mContext) - DensityUtils4.dp2px(32)) / 4;
                content.getLayoutParams().width = cardWidth;
            }
        }
    }
}
