/*
 * Renders one feed card from a HomeItemV2, choosing its layout by extend.product_type:
 * "special_column" shows cover, price and counts, "blog" shows the views/likes/favorites row, and
 * "download" shows time, size line and type icon, while any other type shows only title and
 * description. The constructor looks up every view once and installs a single click listener. That
 * listener reads item, moduleId and zoneType only when a click happens, so bind and the two
 * setters can run after construction and their latest values are the ones reported. A click first
 * uploads a click report with the card's url and product_id, then opens that url.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class StudentItemHolder extends BIReportViewHolder {

    //下载独有
    private LinearLayout downLayout;

    //专栏独有
    private FrameLayout coverFrame;
    private ShapeableImageView coverImage;

    //公共部分
    private TextView titleView;
    private TextView descView;
    private ImageView downTypeIcon;//下载图片icon
    private TextView numDescView;

    //博客独有
    private TextView viewCountView, startView, favorView;

    private TextView priceView;

    private TextView timeView;

    /**
     * Null until the first bind, and the click listener ignores clicks while it is null.
     */
    private HomeItemV2 item;

    private String moduleId;
    /**
     * Only its emptiness matters: null or empty reports clicks as "feed", anything else as
     * "studentZoneFeed".
     */
    private String zoneType;

    private LinearLayout viewsIconLayout;

    public StudentItemHolder(@NonNull View itemView, PageTrace previousTrace, PageTrace currentTrace) {
        super(itemView, previousTrace, currentTrace);
        downLayout = itemView.findViewById(R.id.ll_item_stu_column_blog_down);

        //专栏独有
        coverFrame = itemView.findViewById(R.id.frag_study_best_column_cover);
        coverImage = itemView.findViewById(R.id.iv_study_best_column_cover);

        //公共部分
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_des);
        downTypeIcon = itemView.findViewById(R.id.iv_down_type);
        numDescView = itemView.findViewById(R.id.tv_num_des);

        //博客部分
        viewCountView = itemView.findViewById(R.id.tv_view);
        startView = itemView.findViewById(R.id.tv_start);
        favorView = itemView.findViewById(R.id.tv_favor);

        priceView = itemView.findViewById(R.id.tv_column_price);
        timeView = itemView.findViewById(R.id.tv_time);
        viewsIconLayout = itemView.findViewById(R.id.ll_ic_views);

        itemView.setOnClickListener(view -> {
            // Clicks before bind or on an item with an empty url are only passed to the probe,
            // with no report and no navigation.
            if (item != null && StringUtils2.isNotEmpty(item.extend.url)) {
                Map<String, Object> bi = new HashMap<>();
                if (StringUtils2.isNotEmpty(moduleId))
                    bi.put("module_id", moduleId);
                bi.put("content_id", item.extend.product_id);
                LogReportUtils.uploadClick(item.extend.url, StringUtils2.isEmpty(zoneType) ? "feed" : "studentZoneFeed", bi,
                        getCurrentTrace(), getPreviousTrace());
                // The cast requires the card's context to be an Activity, or the click throws
                // ClassCastException.
                DeepLinkRouter.openUrl((Activity) view.getContext(), item.extend.url, null);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public void bind(HomeItemV2 itemV2, int position) {
        try {
            this.item = itemV2;
            // Holders are recycled, so every optional view is hidden first and each branch
            // re-shows only its own; without this a blog card reused for a download would keep the
            // views row.
            timeView.setVisibility(View.GONE);

            priceView.setVisibility(View.GONE);

            viewsIconLayout.setVisibility(View.GONE);
            numDescView.setVisibility(View.GONE);

            coverFrame.setVisibility(View.GONE);

            downTypeIcon.setVisibility(View.GONE);
            HomeItemDataV2 extend = item.extend;
            titleView.setText(extend.title);
            descView.setText(extend.desc);
            // The equals call is made on product_type itself, so a null type throws and lands in
            // the catch below, leaving only title and description set.
            if (extend.product_type.equals("special_column")) {
                coverFrame.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);

                numDescView.setVisibility(View.VISIBLE);
                // For articleCount 12 and subscribeCount 300 this reads "内容:12 篇 订阅数: 300".
                numDescView.setText("内容:" + extend.articleCount + " 篇 " + "订阅数: " + extend.subscribeCount);

                // Only null, empty or exactly "0.00" counts as free; "19.90" is shown as "￥19.90",
                // and "0" or "0.0" would also take the price branch.
                if (StringUtils2.isEmpty(extend.activityPrice) || extend.activityPrice.equals("0.00")) {
                    priceView.setText("免费");
                } else {
                    priceView.setText("￥" + extend.activityPrice);
                }

                Glide.with(itemView.getContext()).load(extend.pic).into(coverImage);
            } else if (extend.product_type.equals("blog")) {
                viewsIconLayout.setVisibility(View.VISIBLE);

                coverFrame.setVisibility(View.GONE);
                viewCountView.setText(extend.views);
                startView.setText(extend.digg);
                favorView.setText(extend.favor_count);
            } else if (extend.product_type.equals("download")) {
                timeView.setVisibility(View.VISIBLE);
                numDescView.setVisibility(View.VISIBLE);
                timeView.setText(extend.created_at);
                // For sourceSize "2MB", views "150", rating "4" and comments "3" this reads "大小
                // 2MB 热度150 4星 评论3".
                numDescView.setText("大小 " + extend.sourceSize + " 热度" + extend.views + " " + extend.rating + "星 评论" + extend.comments);
                downTypeIcon.setVisibility(View.VISIBLE);
                // For downloads the same pic field that is a column's cover is loaded into the
                // small type icon instead.
                Glide.with(itemView.getContext()).load(extend.pic).into(downTypeIcon);
            }
        } catch (Exception e) {
            // Any failure during binding is printed and swallowed; views updated before the
            // failure keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Sent as module_id on clicks only when non-empty.
     */
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }
}
