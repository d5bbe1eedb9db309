/*
 * Shows configuration items as rows, each with an icon and a title, sized to a quarter of the
 * usable screen width, and opens each item's Android URL on tap. One shared click listener finds
 * the item from the position stored in the row's tag. Clicking an item whose title contains the
 * sign-in text stamps the sign-in time, clears the global MainActivity.signPointShown flag and
 * posts a refresh event. The adapter listens on EventBus only while at least one of its holders is
 * attached. On that event it rebinds every row, so the sign-in dot is checked again.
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.MyItemConfigBean;
import net.torrilor.csdnplus.bean.event.SignInPointEvent;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Logger5;
import unnamed.ResourceUtils;
import unnamed.StringUtils2;

public class MyBaseConfigAdapter extends BaseListAdapter<MyItemConfigBean, MyBaseConfigAdapter.ConfigViewHolder> implements View.OnClickListener {

    /**
     * Counts the holders currently attached to the window. It decides when the adapter registers
     * with EventBus and when it unregisters.
     */
    private int mAttachedCount;

    public MyBaseConfigAdapter(Context context) {
        super(context);
    }

    public class ConfigViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public LinearLayout contentLayout;
        public View signPointView;

        public ConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_my_base_config);
            title = itemView.findViewById(R.id.tv_my_base_title);
            contentLayout = itemView.findViewById(R.id.ll_base_config_content);
            signPointView = itemView.findViewById(R.id.view_have_sign_point);
            // four items per row across the screen width minus 32dp of padding
            int defaultWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(32)) / 4;
            contentLayout.getLayoutParams().width = defaultWidth;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigViewHolder holder, int position) {
        if (mDatas == null) return;
        MyItemConfigBean model = mDatas.get(position);
        if (model == null) return;
        holder.title.setText(model.getText());
        Glide.with(mContext).load(model.getImg()).into(holder.image);
        // onClick reads this tag back to find the model, because this adapter is the single
        // listener for every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // The dot shows only while MainActivity.signPointShown is true and the title contains "签到".
        // Clicking such an item clears the flag.
        if (MainActivity.signPointShown && StringUtils2.isNotEmpty(model.getText()) && model.getText().contains("签到")) {
            holder.signPointView.setVisibility(View.VISIBLE);
        } else {
            holder.signPointView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConfigViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_base_config, parent, false));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // A failure while handling the item is logged and swallowed, so the probe click tracking
        // after the block still runs.
        try {
            MyItemConfigBean model = mDatas.get(position);
            // The click is tracked and routed only when there is a URL to open. The sign-in
            // handling below runs whether or not a URL exists.
            if (model != null && StringUtils2.isNotEmpty(model.getAndroidUrl())) {
                AnalysisTrackingUtils.trackMyPageClick(model.getText());
                DeepLinkRouter.openUrl((Activity) mContext, model.getAndroidUrl(), null);
            }
            if (model != null && StringUtils2.isNotEmpty(model.getText()) && model.getText().contains("签到")) {
                ResourceUtils.setSignInTime(System.currentTimeMillis());
                MainActivity.signPointShown = false;
                // The event type must match the string checked in onEventMainThread, which rebinds
                // the rows so the dot disappears.
                EventBus.getDefault().post(new SignInPointEvent("sign.point.refresh"));
            }
        } catch (Exception e) {
            Logger5.log("MyBaseConfigAdapter", "error:" + e.getMessage());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ConfigViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        mAttachedCount++;
        // Without this guard, a second register call for an already registered subscriber would
        // throw in EventBus. Only the first attach after an unregister registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ConfigViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The last attached holder to detach unregisters the adapter. Refresh events are then
        // missed until another holder attaches.
        mAttachedCount--;
        if (mAttachedCount <= 0 && EventBus.getDefault().isRegistered(this)) {
            // The reset stops the count from staying negative if detach calls outnumber attach
            // calls.
            mAttachedCount = 0;
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignInPointEvent event) {
        // Other event types are ignored. notifyDataSetChanged reruns onBindViewHolder for every
        // row, which reads signPointShown again.
        if (event.getType().equals("sign.point.refresh")) {
            notifyDataSetChanged();
        }
    }
}
