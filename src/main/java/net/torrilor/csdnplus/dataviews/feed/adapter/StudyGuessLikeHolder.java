/*
 * Shows one recommended-study item in a feed row: cover image, title, an article-and-learner count
 * line, a description and a divider. Tapping the row opens the item's url. The constructor finds
 * the child views once and installs a click listener that reads the item and tags fields, so a tap
 * only reports and navigates after bind has stored an item. On a tap, a map with the item id and
 * the tags is reported together with the current and previous trace, and then the url is routed.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyGuessLikeItemBean;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

/**
 * <pre>
 * desc   : 学习推荐快照cell
 * </pre>
 */
public class StudyGuessLikeHolder extends BIReportViewHolder {


    public final ShapeableImageView coverView;
    public final TextView titleView;
    public final TextView infoView;
    public final TextView descView;

    public final View lineView;
    /**
     * Written by bind and read by the click listener. While it is null, a tap reaches only the
     * click-tracking call.
     */
    public StudyGuessLikeItemBean item;
    public String tags;

    public StudyGuessLikeHolder(@NonNull View itemView) {
        super(itemView);

        this.coverView = itemView.findViewById(R.id.iv_study_guess_like_cover);
        this.titleView = itemView.findViewById(R.id.tv_study_guess_like_title);
        this.infoView = itemView.findViewById(R.id.tv_study_guess_like_info);
        this.descView = itemView.findViewById(R.id.tv_study_guess_like_desc);
        this.lineView = itemView.findViewById(R.id.view_study_guess_like_line);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items without a url are neither reported nor opened, but the tap is still passed
                // to click tracking below.
                if (item != null && StringUtils2.isNotEmpty(item.url)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("columnId", item.id);
                    // A null tags value is reported as an empty string, so the map never carries
                    // null for this key.
                    map.put("tags", tags != null ? tags : "");
                    LogReportUtils.uploadClick(item.url, "guessLike", map, getCurrentTrace(), getPreviousTrace());
                    // The cast assumes the row was inflated with an Activity context. Any other
                    // context type throws ClassCastException here.
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public void bind(StudyGuessLikeItemBean item, int position, String tags) {
        this.item = item;
        this.tags = tags;
        // A null item is still stored, which disables the click, but the views keep whatever text
        // and image they last showed.
        if (item != null) {
            ImageLoader2.getInstance().displayImage(itemView.getContext(), item.imgUrl, coverView);
            titleView.setText(item.title);
            // For example, sum 12 and viewCountFormat "3.4k" give "12篇文章   3.4k人学习". A null value
            // prints as "null".
            infoView.setText(String.format("%s篇文章   %s人学习", item.sum, item.viewCountFormat));
            // copyText takes precedence, and desc is shown only when copyText is null or empty.
            descView.setText(StringUtils2.isNotEmpty(item.copyText) ? item.copyText : item.desc);

            lineView.setVisibility(item.isShowLine ? View.VISIBLE : View.GONE);
        }
    }
}
