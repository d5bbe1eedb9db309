/*
 * Shows one replay as a card with a 16:9 cover, a title and a nickname, and opens the replay when
 * tapped. Each card is half the screen width less margins. create inflates the card against the
 * given parent without attaching it, sets its width and margins by whether it is the first card,
 * and sizes the cover. bind stores the list position, fills the click-report parameters kept in
 * item view tags, fills the views and installs the click listener. That listener goes to
 * LiveDetailActivity or through a redirect deep link.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPreloader3;

public class NewFeedLiveReplayHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_new_feed_live_replay_info)
    LinearLayout infoLayout;
    @BindView(R.id.layout_new_feed_live_replay_cover)
    RelativeLayout coverLayout;
    @BindView(R.id.iv_new_feed_live_replay_cover)
    ImageView coverImage;
    @BindView(R.id.tv_new_feed_live_replay_title)
    TextView titleText;
    @BindView(R.id.tv_new_feed_live_replay_nick)
    TextView nickText;

    /**
     * Used to start LiveDetailActivity and cast to Activity on the redirect path, so it must be an
     * Activity whenever a redirect URL is present.
     */
    public Context context;

    //上报埋点参数
    public int listIndex;
    /**
     * Rebuilt on each bind and also stored as the item view's all_click_params tag.
     */
    public Map<String, Object> reportParams = null;


    public NewFeedLiveReplayHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }

    public static NewFeedLiveReplayHolder create(boolean isFirst, Context context, ViewGroup parent) {
        //1 加载布局
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_new_feed_live_replay, parent, false);
        //2 实例化viewHolder
        NewFeedLiveReplayHolder holder = new NewFeedLiveReplayHolder(v, context);
        //3 调整布局
        int layoutWidth = (DisplayUtils.getAppWidth(context) - DisplayUtils.dp2px(context, 40.0F)) / 2;
        // Example: with an app width of 1080 px and a density of 3, 40 dp is 120 px, so each card
        // is (1080 - 120) / 2 = 480 px wide and its cover 480 / 16 * 9 = 270 px tall.
        applyItemLayout(isFirst, context, holder, layoutWidth);
        //4 调整图片高度
        layoutCover(holder, layoutWidth);

        return holder;
    }

    /**
     * Afterwards infoLayout holds exactly the cover, the title and the nickname, in that order.
     * coverLayout's params must be LinearLayout.LayoutParams for the cast.
     */
    public static void layoutCover(NewFeedLiveReplayHolder holder, int layoutWidth) {
        //重新为图片的父容器添加图片容器
        holder.infoLayout.removeAllViews();
        LinearLayout.LayoutParams ivlp = (LinearLayout.LayoutParams) holder.coverLayout.getLayoutParams();
        ivlp.height = (int) (layoutWidth / 16.0F * 9.0F);
        holder.coverLayout.setLayoutParams(ivlp);
        holder.infoLayout.addView(holder.coverLayout);
        holder.infoLayout.addView(holder.titleText);
        holder.infoLayout.addView(holder.nickText);
    }

    public static void applyItemLayout(boolean isFirst, Context context, NewFeedLiveReplayHolder holder, int layoutWidth) {
        // The cast needs itemView to have been inflated against a LinearLayout parent, as happens
        // when the replay container passes its row view to create.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = layoutWidth;
        // The first card starts 16 dp from the edge and a following card 8 dp after its neighbour;
        // both keep 12 dp of space below.
        if (isFirst) {
            lp.setMarginStart(DisplayUtils.dp2px(context, 16.0F));
        } else {
            lp.setMarginStart(DisplayUtils.dp2px(context, 8.0F));
        }
        lp.bottomMargin = DisplayUtils.dp2px(context, 12.0F);
        holder.itemView.setLayoutParams(lp);
    }

    //设置监听
    private void initClickListener(NewFeedLiveEntity entity) {
        itemView.setOnClickListener(v -> {
            // A tap soon after another only reports to the probe.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }

            AnalysisTrackingUtils.trackLiveListClick(entity.getExt().getTitle());
            // listIndex is read at tap time, so the report uses the index from the latest bind.
            LogReportUtils.upVideoClick(entity, this.listIndex, "精彩回顾");
            HashMap<String, Object> lpParams = new HashMap<>();

            Intent intent = new Intent(context, LiveDetailActivity.class);
            if (!StringUtils.isEmpty(entity.getExt().getVideoUrl()))
                VideoPreloader3.getInstance().stopOtherPreloads(entity.getExt().getVideoUrl());
            // Without a redirect URL, the detail screen opens by live id; otherwise the URL is
            // routed, with the cover image passed as headImg.
            if (StringUtils.isEmpty(entity.getExt().getRedirectUrl())) {
                intent.putExtra("id", String.valueOf(entity.getExt().getLiveId()));
                intent.putExtra("headImg", entity.getExt().getHeadImg());
                context.startActivity(intent);
            } else {
                lpParams.put("headImg", entity.getExt().getHeadImg());
                DeepLinkRouter.openUrl((Activity) context, entity.getExt().getRedirectUrl(), lpParams);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bind(NewFeedLiveEntity entity, int listIndex) {
        // Set before the null check, so a skipped bind still changes the reported index, while the
        // views, tags and listener from before stay.
        this.listIndex = listIndex;
        if (entity == null || entity.getExt() == null) {
            return;
        }
        // Stores the default "live" on the entity itself, before it is copied into the report
        // parameters.
        entity.setProduct_type(StringUtils2.isNotEmpty(entity.getProduct_type()) ? entity.getProduct_type() : "live");
        try {
            reportParams = new HashMap<>();
            reportParams.put("list_index", this.listIndex);
            // Report data is merged after list_index and may overwrite it; redirectUrl and
            // product_type are put afterwards and override any keys of the same name.
            if (entity.getReport_data() != null && entity.getReport_data().getData() != null)
                reportParams.putAll(entity.getReport_data().getData());
            reportParams.put("redirectUrl", entity.getExt().getRedirectUrl() != null ? entity.getExt().getRedirectUrl() : "");
            reportParams.put("product_type", entity.getProduct_type() != null ? entity.getProduct_type() : "");
            itemView.setTag(R.id.all_click_params, reportParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //数据赋值
        ImageLoadHelper.loadImage(entity.getExt().getHeadImg(), context, coverImage);
        titleText.setText(entity.getExt().getTitle());
        nickText.setText(entity.getExt().getNickname());

        //监听设置
        initClickListener(entity);
    }
}
