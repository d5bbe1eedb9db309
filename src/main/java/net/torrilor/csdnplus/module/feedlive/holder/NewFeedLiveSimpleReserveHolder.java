/*
 * Shows one upcoming live broadcast as a compact feed card in a RecyclerView, with only a cover,
 * title and date. create inflates the layout as is, without resizing the cover. bind fills the
 * views for each item, stores click tracking parameters as tags on the item view and installs the
 * click listener. That listener opens the live detail screen or the entity's redirect link.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.VideoPreloader3;

//直播预约卡片
public class NewFeedLiveSimpleReserveHolder extends RecyclerView.ViewHolder {

    /**
     * Used for image loading and the detail Intent, and cast to Activity for redirect links, which
     * then requires an Activity.
     */
    public Context context;

    //类视图部分

    //预约图
    @BindView(R.id.iv_new_feed_live_simple_reserve_cover)
    ImageView coverImage;

    //预约类标题
    @BindView(R.id.tv_new_feed_live_simple_reserve_title)
    TextView titleText;

    //日期
    @BindView(R.id.tv_new_feed_live_simple_reserve_date)
    TextView dateText;

    //页面点击上报参数
    public Map<String, Object> clickParams = null;
    /**
     * Stored by bind and read by the click listener when tapped, so a tap reports the index from
     * the latest bind.
     */
    public int listIndex;

    public NewFeedLiveSimpleReserveHolder(View itemView, Context context) {
        super(itemView);
        // Fills the three @BindView fields, which stay null until this call.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public static NewFeedLiveSimpleReserveHolder create(Context context, ViewGroup viewGroup) {
        //该界面只负责预约的基础列表展示
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_feed_live_simple_reserve, viewGroup, false);
        return new NewFeedLiveSimpleReserveHolder(view, context);
    }

    /**
     * 为不同类型的卡片增加点击事件
     */
    private void initClickListener(final NewFeedLiveEntity entity) {
        // Each bind sets a new listener, replacing the one for the item this holder showed before.
        itemView.setOnClickListener(view -> {
            // A tap inside the throttle window still reaches the click probe but triggers no
            // report or navigation.
            if(FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            AnalysisTrackingUtils.trackLiveListClick(entity.getExt().getTitle());
            //点击数据上报
            LogReportUtils.upVideoClick(entity, listIndex, "\u76f4\u64ad\u9884\u544a");
            //构造参数
            HashMap<String, String> hashMap = new HashMap<>();
            Intent intent = new Intent(context, LiveDetailActivity.class);
            // The preloader is told about the video URL only when that URL is non-empty.
            if (!StringUtils.isEmpty(entity.getExt().getVideoUrl())) {
                VideoPreloader3.getInstance().stopOtherPreloads(entity.getExt().getVideoUrl());
            }
            // An empty redirect link leads to the detail screen with the live id as a string and
            // the cover image. A non-empty one goes to the router with the cover image as its only
            // parameter.
            if (StringUtils.isEmpty(entity.getExt().getRedirectUrl())) {
                intent.putExtra("id", String.valueOf(entity.getExt().getLiveId()));
                intent.putExtra("headImg", entity.getExt().getHeadImg());
                context.startActivity(intent);
            } else {
                hashMap.put("headImg", entity.getExt().getHeadImg());
                DeepLinkRouter.openUrl((Activity) context, entity.getExt().getRedirectUrl(), hashMap);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }


    /**
     * 绑定数据
     */
    public void bind(NewFeedLiveEntity entity, int listIndex) {
        this.listIndex = listIndex;
        // listIndex is already updated when this returns early, while the views and listener keep
        // the previous item.
        if (entity == null || entity.getExt() == null) {
            return;
        }

        entity.setProduct_type(StringUtils2.isNotEmpty(entity.getProduct_type()) ? entity.getProduct_type() : "live");
        try {
            clickParams = new HashMap<>();
            // Later puts win: report data can replace list_index, and redirectUrl and product_type
            // replace report keys of the same name. Nulls are stored as empty strings.
            clickParams.put("list_index", listIndex);
            if (entity.getReport_data() != null && entity.getReport_data().getData() != null) {
                clickParams.putAll(entity.getReport_data().getData());
            }
            clickParams.put("redirectUrl", entity.getExt().getRedirectUrl() != null ? entity.getExt().getRedirectUrl() : "");
            clickParams.put("product_type", entity.getProduct_type() != null ? entity.getProduct_type() : "");
            itemView.setTag(R.id.all_click_params, clickParams);
            itemView.setTag(R.id.all_click_trackingCode, "feed");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //绑定封面
        ImageLoadHelper.loadImage(entity.getExt().getHeadImg(), context, coverImage);
        //绑定标题
        titleText.setText(entity.getExt().getTitle());
        //绑定直播时间
        String startTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Long.valueOf(entity.getExt().getStartTime())) + "直播";
        // Shows the start time, taken as epoch milliseconds, in month-day hour:minute form in the
        // default time zone with a fixed suffix. A new formatter is made on each bind.
        dateText.setText(startTime);
        //添加点击事件
        initClickListener(entity);
    }
}
