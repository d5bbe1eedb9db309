/*
 * Shows a time-limited-discount column in the feed: cover, title, article and learner counts, and
 * description. Below these it shows either a sale price beside the original price or a learn label
 * instead of prices. bind stores the item and picks the price state from hasPaySubscribe. The
 * click listener installed in the constructor reads that stored item, reports the column id with
 * the trace pair, and then opens columnUrl. Taps before bind, or on items whose columnUrl is
 * empty, are only passed to click tracking.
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
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

/**
 * <pre>
 * desc   : 学习限时优惠快照cell
 * </pre>
 */
public class StudyLimitDiscountHolder extends BIReportViewHolder {


    public final ShapeableImageView coverView;
    public final TextView titleView;
    public final TextView infoView;
    public final TextView descView;

    public final TextView priceView;
    public final TextView oldPriceView;

    public final TextView learnView;

    public final View lineView;
    /**
     * Null until the first bind. The click listener reads it on each tap, so it always acts on the
     * most recently bound item.
     */
    public StudyLimitDiscountItemBean item;

    public StudyLimitDiscountHolder(@NonNull View itemView) {
        super(itemView);

        this.coverView = itemView.findViewById(R.id.iv_study_limit_discount_cover);
        this.titleView = itemView.findViewById(R.id.tv_study_limit_discount_title);
        this.infoView = itemView.findViewById(R.id.tv_study_limit_discount_info);
        this.descView = itemView.findViewById(R.id.tv_study_limit_discount_desc);
        this.priceView = itemView.findViewById(R.id.tv_study_limit_discount_price);
        this.oldPriceView = itemView.findViewById(R.id.tv_study_limit_discount_old_price);
        this.learnView = itemView.findViewById(R.id.tv_study_limit_discount_learn);
        this.lineView = itemView.findViewById(R.id.view_study_limit_discount_line);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are reported and routed only when the item has a non-empty columnUrl.
                if (item != null && StringUtils2.isNotEmpty(item.columnUrl)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("columnId", item.columnId);
                    LogReportUtils.uploadClick(item.columnUrl, "limitDiscount", map, getCurrentTrace(), getPreviousTrace());
                    // The cast assumes an Activity context. Another context type throws
                    // ClassCastException.
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.columnUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public void bind(StudyLimitDiscountItemBean item, int position) {
        this.item = item;
        if (item != null) {
            ImageLoader2.getInstance().displayImage(itemView.getContext(), item.columnCoverUrl, coverView);
            titleView.setText(item.columnTitle);
            // For example, 8 articles and "1.2w" give "8篇文章   1.2w人学习". A null value prints as
            // "null".
            infoView.setText(String.format("%s篇文章   %s人学习", item.columnArticleCount, item.columnViewCountFormat));
            descView.setText(item.columnDesc);
            // Subscribed items show the learn label with no prices. Each branch sets the
            // visibility of all three views, so a reused row never keeps views from the other
            // state.
            if (item.hasPaySubscribe) {
                priceView.setVisibility(View.GONE);
                oldPriceView.setVisibility(View.GONE);
                learnView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                oldPriceView.setVisibility(View.VISIBLE);
                learnView.setVisibility(View.GONE);
                // Both prices get a yuan prefix: columnActivityPriceFormat "9.9" shows "¥9.9". A
                // null format shows "¥null".
                priceView.setText("¥" + item.columnActivityPriceFormat);
                oldPriceView.setText("¥" + item.columnPriceFormat);
            }

            // The divider appears only when isShowLine is true, so the data decides which rows end
            // with a line.
            lineView.setVisibility(item.isShowLine ? View.VISIBLE : View.GONE);
        }
    }
}
