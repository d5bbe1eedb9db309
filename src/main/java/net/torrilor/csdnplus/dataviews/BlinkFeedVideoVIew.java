/*
 * Renders a feed item's video cover and duration, sizing the cover container by the cover's
 * orientation. Each constructor runs initView, which inflates the layout and looks up the child
 * views, so bind can use them. bind resizes the container, loads the cover, attaches the click
 * handler and sets the duration text. A tap on the cover may report a click event, opens the video
 * detail page through DeepLinkRouter, and then reports the tap to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.BlinkTrackParams;
import unnamed.DateUtils;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader;
import unnamed.LogReportUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils;

public class BlinkFeedVideoVIew extends LinearLayout {

    public View rootView;

    public Context context;

    public RoundRelativeLayout videoContainer;

    public ImageView coverImage;

    public TextView durationText;

    // width / height of a landscape video cover
    public float coverRatio = 1.7864584F;


    public BlinkFeedVideoVIew(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BlinkFeedVideoVIew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BlinkFeedVideoVIew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Inflating with this as the root attaches the layout to this view, so the lookups that follow
     * find its children.
     */
    public final void initView() {

        rootView = LayoutInflater.from(context).inflate(R.layout.view_feed_blink_video, this);

        videoContainer = rootView.findViewById(R.id.rl_video_container);
        coverImage = rootView.findViewById(R.id.img_feed_blink_video_cover);
        durationText = rootView.findViewById(R.id.tv_feed_blink_video_time);

    }

    public void bind(BlinkBean itemBean, String page) {
        if (itemBean == null) {
            return;
        }
        try {
            BlinkVideoInfo videoInfo = itemBean.videoInfo;
            if (videoInfo == null) {
                return;
            }

            // The old listener is cleared before anything else, so a reused view whose new item
            // has no cover URL or no layout params stops opening the previous item's detail page.
            coverImage.setOnClickListener(null);
            if (videoInfo.coverInfo != null) {
                ViewGroup.LayoutParams videoParams = videoContainer.getLayoutParams();
                if (videoParams != null) {
                    // Only a strictly wider cover counts as landscape. For a 1080px screen at
                    // density 3, the width is 1080 - 96 = 984 and the height is (int)(984 /
                    // 1.7864584) = 550. Square and portrait covers get a fixed 230x308 dp.
                    if (videoInfo.coverInfo.width > videoInfo.coverInfo.height) {
                        videoParams.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(32.0F);
                        videoParams.height = (int) (videoParams.width / coverRatio);
                    } else {
                        videoParams.width = DensityUtils.dp2px(230.0F);
                        videoParams.height = DensityUtils.dp2px(308.0F);
                    }
                    // This check is nested inside the layout-params check, so the image is loaded
                    // and made clickable only when both the params and a non-empty URL exist.
                    if (StringUtils.isNotEmpty(videoInfo.coverInfo.cover)) {
                        ImageLoader.getInstance().loadImage(context, videoInfo.coverInfo.cover, coverImage);
                        coverImage.setOnClickListener(v -> onItemClick(page, itemBean, v));
                    }
                }
            }

            // The duration is scaled by 1000 before formatting. Zero blanks the text so that a
            // reused view does not keep the previous item's time.
            if (videoInfo.duration != 0) {
                durationText.setText(DateUtils.formatClock(videoInfo.duration * 1000));
            } else {
                durationText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reporting and navigation happen only when the context is an Activity. The probe call at the
     * end runs in every case.
     */
    private void onItemClick(String page, BlinkBean bean, View view) {
        if (context instanceof Activity) {
            // The click event is uploaded only for these two page values. Other pages navigate
            // without it.
            if ("feed_recommend".equals(page) || "feed_focus".equals(page)) {
                Map<String, Object> param = new HashMap<>();
                param.put("blinkId", bean.blinkId);
                param.put("page", LogReportUtils.getBlinkFromLabel(page));
                if (BlinkTrackParams.getTrackParams(bean) != null) {
                    // Track params are merged after blinkId and page, so the same keys in them
                    // replace those two values.
                    param.putAll(BlinkTrackParams.getTrackParams(bean));
                }
                LogReportUtils.uploadEvent("video_click", bean.blinkId, param);
            }
            DeepLinkRouter.openPath((Activity) context, "/blink/video/detail?id=" + bean.blinkId, null);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }
}
