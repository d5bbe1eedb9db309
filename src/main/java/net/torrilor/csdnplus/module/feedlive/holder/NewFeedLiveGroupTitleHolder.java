/*
 * Renders a section title row in the live feed and, when its data asks for it, a publish button
 * that opens the live publisher. create inflates the row layout without attaching it to the
 * parent. The constructor then binds the title text and button fields through ButterKnife, before
 * bind is called with the row's data.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;

public class NewFeedLiveGroupTitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_new_feed_live_group_title)
    TextView titleText;
    @BindView(R.id.iv_new_feed_live_group_title_publish)
    ImageView publishButton;
    /**
     * Kept for the publish click, which opens the deep link from this activity.
     */
    public Activity hostActivity;

    public NewFeedLiveGroupTitleHolder(@NonNull View itemView, Activity hostActivity) {
        super(itemView);
        this.hostActivity = hostActivity;
        ButterKnife.bind(this, itemView);
    }

    public static NewFeedLiveGroupTitleHolder create(
            Activity hostActivity,
            ViewGroup parent) {
        //1 加载布局
        View v = LayoutInflater.from(hostActivity).inflate(
                R.layout.item_new_feed_live_group_title, parent, false);
        //2 实例化NewFeedLiveGroupTitleHolder
        return new NewFeedLiveGroupTitleHolder(v, hostActivity);
    }

    public void bind(NewFeedLiveHolderEntity holderData) {
        // With no data or an empty title, the row keeps whatever an earlier bind set, including
        // the button's visibility and click listener.
        if (holderData == null || StringUtils2.isEmpty(holderData.getGroupTitle())) {
            return;
        }
        //数据赋值
        titleText.setText(holderData.getGroupTitle());
        if (holderData.isShowButton()) {
            publishButton.setVisibility(View.VISIBLE);
            // The listener is set again on each bind that shows the button, replacing any earlier
            // one; tracking runs before navigation and the probe call runs last.
            publishButton.setOnClickListener(view -> {
                // 点击发布直播按钮
                AnalysisTrackingUtils.trackLiveBeginClick();
                DeepLinkRouter.openUrl(hostActivity, "csdnapp://app.torrilor.net/live/publisher/role", null);
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
            publishButton.setVisibility(View.GONE);
        }
    }
}
