/*
 * Binds one video entry to its row and routes taps on it. bind reports an impression event, then
 * fills cover, duration, title, time and play count. It installs a click listener that reports a
 * click with the same parameter map, releases preloaded videos other than this entry's URL and
 * opens either the short-video detail page or the entry's app URL. ButterKnife injects the views
 * in the constructor, so they are set before bind runs.
 */
package net.torrilor.csdnplus.module.hisvideo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.hisvideo.entity.HisVideoEntity;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;

import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.FastClickUtils;
import unnamed.ImageLoadHelper;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.VideoPreloader;

public class HisVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_item_his_video_cover)
    ImageView coverImage;
    @BindView(R.id.tv_item_his_video_duration)
    TextView durationText;
    @BindView(R.id.tv_item_his_video_title)
    TextView titleText;
    @BindView(R.id.tv_item_his_video_time)
    TextView timeText;
    @BindView(R.id.layout_item_his_video_count)
    LinearLayout countLayout;
    @BindView(R.id.tv_item_his_video_count)
    TextView countText;

    public BaseActivity activity;

    public HisVideoHolder(@NonNull View itemView, BaseActivity activity) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }


    /**
     * Runs on every bind, so a row scrolled back into view reports the impression event again.
     */
    public void bind(HisVideoEntity entity) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", entity.getId());
        map.put("videoUsername", entity.getAuthor());
        LogReportUtils.uploadEvent("VIDEO_IN_MYPROFILE_POPUP", String.valueOf(entity.getId()), entity.getAuthor(), map, activity.getCurrent(), activity.getReferer());
        ImageLoadHelper.loadImage(entity.getCover(), activity, coverImage);
        bindDuration(entity);
        titleText.setText(entity.getTitle());
        // A null or empty time shows as blank text.
        timeText.setText(TextUtils.isEmpty(entity.getTime()) ? "" : entity.getTime());

        // The counter row is hidden when the count is zero or has no description; otherwise it is
        // shown with the description text.
        if (entity.getPlayCount() == 0 || entity.getPlayCountDesc() == null) {
            countLayout.setVisibility(View.GONE);
        } else {
            countText.setText(entity.getPlayCountDesc());
            countLayout.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(view -> {
            // A rapid repeat tap is still tracked but does not report the click event or navigate.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                return;
            }
            // Reuses the map built at bind time, so the click event carries the same videoId and
            // videoUsername.
            LogReportUtils.uploadEvent("VIDEO_IN_MYPROFILE_CLICK", String.valueOf(entity.getId()), entity.getAuthor(), map, activity.getCurrent(), activity.getReferer());
            HashMap<String, Object> argMap = new HashMap<>();
            VideoPreloader.getInstance().releaseAllExceptAsync(entity.getUrl());
            // No app URL means the built-in detail page opens by id; otherwise the URL is routed
            // with an empty argument map.
            if (StringUtils.isEmpty(entity.getAppUrl())) {
                ShortVideoDetailActivity.startActivity(activity, entity.getId());
            } else {
                DeepLinkRouter.openUrl(activity, entity.getAppUrl(), argMap);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    /**
     * Duration is treated as seconds and multiplied by 1000L in long arithmetic; for example 75
     * becomes 75000 ms before formatting, while 0 hides the label.
     */
    public final void bindDuration(HisVideoEntity entity) {
        if (entity.getDuration() != 0) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(DateUtils.formatClock(entity.getDuration() * 1000L));
        } else {
            durationText.setVisibility(View.GONE);
        }
    }
}
