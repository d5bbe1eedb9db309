/*
 * Binds one hot-rank feed item that shows up to three thumbnail images and sends taps to deep
 * links. The constructor looks up the views, sets the ad container padding by page type and
 * installs the whole-item click handler once. bind then stores the bean and position that handler
 * reads, attaches per-image click handlers and decides which images show. Until a non-null bean
 * has been bound, tapping the item only records the tap for tracking.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils;

/**
 * 热榜的ViewHolder
 */
public class HotRankViewImageHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public LinearLayout adContainer;

    /**
     * Item from the last bind with a non-null bean. The item click handler reads it, and it stays
     * null until that first bind.
     */
    public HotRankBean bean;

    /**
     * Adapter position from the last bind, reported along with the click event.
     */
    public int position;

    /**
     * The three image views are filled in list order: imageView1 from index 0, imageView2 from
     * index 1 and imageView3 from index 2.
     */
    public RoundImageView imageView1;

    public RoundImageView imageView2;

    public RoundImageView imageView3;

    @SuppressLint("WrongViewCast")
    public HotRankViewImageHolder(@NonNull View itemView, String pageType) {
        super(itemView);

        this.rootView = itemView;
        this.adContainer = rootView.findViewById(R.id.ll_rank_ad_content);
        this.imageView1 = itemView.findViewById(R.id.iv1);
        this.imageView2 = itemView.findViewById(R.id.iv2);
        this.imageView3 = itemView.findViewById(R.id.iv3);
        // With pageType "page_type_new" the top padding becomes 12dp converted to pixels. For any
        // other value, including null, the layout's own top padding is kept.
        int paddingTop = "page_type_new".equals(pageType) ? DensityUtils.dp2px(12.0f) : adContainer.getPaddingTop();
        // Left and right padding are kept, and the bottom padding is always set to 0.
        adContainer.setPadding(adContainer.getPaddingLeft(), paddingTop, adContainer.getPaddingRight(), 0);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Taps before the first bind with a non-null bean skip straight to the tracking
                // call below.
                if (bean != null) {
                    LogReportUtils.uploadHotRankClick(bean, position);
                    Map<String, Object> utmSourceParams = null;
                    // Extra routing parameters are passed only when the report data has a
                    // non-empty URL parameter JSON string, stored under "utm_params". Otherwise
                    // null is passed.
                    if (bean.getReport_data() != null && StringUtils.isNotEmpty(bean.getReport_data().getUrlParamJson())) {
                        utmSourceParams = new HashMap<>();
                        utmSourceParams.put("utm_params", bean.getReport_data().getUrlParamJson());
                    }
                    // The view context is cast to Activity, so the item view must be inflated from
                    // an Activity context or this throws ClassCastException.
                    DeepLinkRouter.openUrl((Activity) rootView.getContext(), bean.getUrl(), utmSourceParams);
                }
                // Tracking runs on every tap, whether or not a bean is bound.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void bind(HotRankBean bean, int position) {
        // A null bean leaves the earlier bean, position, listeners and image visibility as they
        // were.
        if (bean == null) {
            return;
        }

        this.position = position;
        this.bean = bean;

        // New listeners are created on each bind and replace the ones set for the previous item.
        this.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Opens the URL of the first image entry. With a null or empty list, the tap is
                // only tracked.
                if (bean.getImgsList() != null && bean.getImgsList().size() > 0) {
                    DeepLinkRouter.openUrl((Activity) rootView.getContext(), HotRankViewImageHolder.this.bean.getImgsList().get(0).getUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        this.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (bean.getImgsList() != null && bean.getImgsList().size() > 1) {
                    DeepLinkRouter.openUrl((Activity) rootView.getContext(), HotRankViewImageHolder.this.bean.getImgsList().get(1).getUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        this.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (bean.getImgsList() != null && bean.getImgsList().size() > 1) {
                    DeepLinkRouter.openUrl((Activity) rootView.getContext(), HotRankViewImageHolder.this.bean.getImgsList().get(2).getUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        if (bean.getImgsList() != null) {
            int size = bean.getImgsList().size();
            // Each case first hides all three views, then shows only those whose picture URL is
            // non-empty, so a slot with a blank pic stays hidden. For example, two entries with an
            // empty first pic show only imageView2. Sizes of three or more fall to default, which
            // uses only the first three entries.
            switch (size) {
                case 0:
                    this.imageView1.setVisibility(View.GONE);
                    this.imageView2.setVisibility(View.GONE);
                    this.imageView3.setVisibility(View.GONE);
                    break;
                case 1:
                    this.imageView1.setVisibility(View.GONE);
                    this.imageView2.setVisibility(View.GONE);
                    this.imageView3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getImgsList().get(0).getPic())) {
                        this.imageView1.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(this.rootView.getContext(), bean.getImgsList().get(0).getPic(), imageView1);
                    }
                    break;
                case 2:
                    this.imageView1.setVisibility(View.GONE);
                    this.imageView2.setVisibility(View.GONE);
                    this.imageView3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getImgsList().get(0).getPic())) {
                        this.imageView1.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(this.rootView.getContext(), bean.getImgsList().get(0).getPic(), imageView1);
                    }

                    if (!TextUtils.isEmpty(bean.getImgsList().get(1).getPic())) {
                        this.imageView2.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(this.rootView.getContext(), bean.getImgsList().get(1).getPic(), imageView2);
                    }
                    break;
                default:
                    this.imageView1.setVisibility(View.GONE);
                    this.imageView2.setVisibility(View.GONE);
                    this.imageView3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getImgsList().get(0).getPic())) {
                        this.imageView1.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(this.rootView.getContext(), bean.getImgsList().get(0).getPic(), imageView1);
                    }

                    if (!TextUtils.isEmpty(bean.getImgsList().get(1).getPic())) {
                        this.imageView2.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(this.rootView.getContext(), bean.getImgsList().get(1).getPic(), imageView2);
                    }

                    if (!TextUtils.isEmpty(bean.getImgsList().get(2).getPic())) {
                        this.imageView3.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().loadImage(this.rootView.getContext(), bean.getImgsList().get(2).getPic(), imageView3);
                    }
                    break;
            }
        }
    }

}
