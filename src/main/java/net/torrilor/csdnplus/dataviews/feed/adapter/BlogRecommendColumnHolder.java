/*
 * Binds a column-recommendation item to a feed card and handles the card's two tap targets. The
 * constructor attaches the click listeners once, and setData later stores the item, its position
 * and the extras map in fields that those listeners read at tap time. Tapping the column title
 * opens the item's column link. Tapping anywhere else on the card reports the click with page
 * traces taken from the extras, then opens the item's own link.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnRecommendData;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.RoundImageView;

import unnamed.DeepLinkRouter;
import unnamed.LayoutBinding;
import unnamed.LogReportUtils;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

/**
 * 文章推荐专栏卡片
 */
@LayoutBinding(dataClass = ColumnRecommendData.class, layout = R.layout.item_blog_recommend_column)
public class BlogRecommendColumnHolder extends TemplateViewHolder<ColumnRecommendData> {

    public CSDNTextView titleView;
    public TextView descView;
    public RoundImageView coverView;
    public TextView columnTitleView;

    /**
     * Written by setData and read by the listeners from the constructor, so a tap always acts on
     * the most recently bound item.
     */
    public Map<String, Object> extras;
    public ColumnRecommendData data;
    public int position;

    /**
     * Each trace is filled lazily from extras on the first card tap. Once it is non-null it is
     * kept, even if later binds pass a different extras map.
     */
    public PageTrace currentTrace;
    public PageTrace refererTrace;

    public BlogRecommendColumnHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_column_desc);
        coverView = itemView.findViewById(R.id.rl_cover);
        columnTitleView = itemView.findViewById(R.id.tv_column_title);
        columnTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any bind, or on an item without a column URL, opens nothing but is
                // still tracked.
                if (data != null && StringUtils2.isNotEmpty(data.columnUrl)) {
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), data.columnUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && StringUtils2.isNotEmpty(data.url)) {
                    if (extras != null) {
                        // The "current" and "referer" values are cast to PageTrace, so extras must
                        // hold that type, or nothing, under those keys.
                        if (currentTrace == null) {
                            currentTrace = (PageTrace) extras.get("current");
                        }
                        if (refererTrace == null) {
                            refererTrace = (PageTrace) extras.get("referer");
                        }
                    }
                    LogReportUtils.uploadColumnRecommendClick(data, position, currentTrace, refererTrace);
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), data.url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @Override
    public void setData(ColumnRecommendData data, int position, Map<String, Object> extras) {
        // A null item is ignored, so the holder keeps the fields and view content of its previous
        // bind.
        if (data == null) {
            return;
        }
        this.extras = extras;
        this.position = position;
        this.data = data;
        titleView.setContent(data.title);
        // Empty values fall back here: people "12" with an empty nickname and user_name "ann"
        // gives "12人学习 · ann", and an empty people count shows "0".
        descView.setText(String.format("%s人学习 · %s", StringUtils2.isNotEmpty(data.people) ? data.people : "0", StringUtils2.isNotEmpty(data.nickname) ? data.nickname : data.user_name));
        // The cover is shown only when the first image URL is non-empty; otherwise it is hidden,
        // so a recycled card doesn't keep an old picture.
        if (data.images != null && data.images.size() > 0 && StringUtils2.isNotEmpty(data.images.get(0))) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(itemView.getContext(), data.images.get(0), coverView);
        } else {
            coverView.setVisibility(View.GONE);
        }
        columnTitleView.setText(data.columnTitle);
    }
}
