/*
 * Shows one recommended column card from a StudyLimitDiscountItemBean: cover, author avatar and
 * name, title, article and learner counts, a price or a "learn" label, a recommendation line with
 * a bold prefix and an optional divider. Both click listeners are set up in the constructor and
 * read the item field that bind stores. A card click uploads a report with columnId and then opens
 * columnUrl. An avatar click opens the author's profile path.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class StudyBestColumnHolder extends BIReportViewHolder {

    private final ShapeableImageView coverImage;
    private final TextView titleView, infoView, nameView, priceView, learnView;
    private final CircleImageView avatarView;
    private final TextView descView;
    private final View lineView;

    /**
     * Null until bind; both listeners do nothing but probe tracking while it is null or its url or
     * username is empty.
     */
    private StudyLimitDiscountItemBean item;

    public StudyBestColumnHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_study_best_column_cover);
        titleView = itemView.findViewById(R.id.tv_study_best_column_title);
        infoView = itemView.findViewById(R.id.tv_study_best_column_info);
        avatarView = itemView.findViewById(R.id.iv_study_best_column_avatar);
        nameView = itemView.findViewById(R.id.tv_study_best_column_name);
        priceView = itemView.findViewById(R.id.tv_study_best_column_price);
        learnView = itemView.findViewById(R.id.tv_study_best_column_learn);
        descView = itemView.findViewById(R.id.tv_study_best_column_desc);
        lineView = itemView.findViewById(R.id.view_study_best_column_line);
        itemView.setOnClickListener(v -> {
            if (item != null && StringUtils2.isNotEmpty(item.columnUrl)) {
                Map<String, Object> bi = new HashMap<>();
                bi.put("columnId", item.columnId);
                LogReportUtils.uploadClick(item.columnUrl, "bestColumn", bi, getCurrentTrace(), getPreviousTrace());
                // The card's context must be an Activity for this cast to succeed.
                DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.columnUrl, null);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        avatarView.setOnClickListener(v -> {
            if (item != null && StringUtils2.isNotEmpty(item.columnUsername)) {
                // The username is appended to the path as the username query value.
                DeepLinkRouter.openPath((Activity) itemView.getContext(), "/me?username=" + item.columnUsername, null);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public void bind(StudyLimitDiscountItemBean item, int position) {
        this.item = item;
        // A null item clears the stored item, which disables clicks, but leaves the previously
        // shown texts and images in place.
        if (item != null) {
            ImageLoader2.getInstance().loadImage(itemView.getContext(), item.columnCoverUrl, coverImage);
            ImageLoader2.getInstance().loadImage(itemView.getContext(), item.columnUserAvatar, avatarView);
            titleView.setText(item.columnTitle);
            // For article count 12 and view text "3.4k" this reads "12篇文章   3.4k人学习".
            infoView.setText(String.format("%s篇文章   %s人学习", item.columnArticleCount, item.columnViewCountFormat));
            nameView.setText(item.columnNickName);
            // Subscribed users see the learn label in place of the price.
            if (item.hasPaySubscribe) {
                priceView.setVisibility(View.GONE);
                learnView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                learnView.setVisibility(View.GONE);
                priceView.setText("¥" + item.columnPriceFormat);
            }

            // The prefix is five characters, so the spans over 0..5 cover exactly "小编推荐：" and
            // leave the recommendation text in its default style.
            SpannableString descSpan = new SpannableString("小编推荐：" + item.columnRecomContent);
            ForegroundColorSpan span = new ForegroundColorSpan(CSDNUtils.getThemeColor(itemView.getContext(), R.attr.font_1A1A1A_FFFFFF));
            descSpan.setSpan(span, 0, 5, SPAN_EXCLUSIVE_EXCLUSIVE);
            descSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, SPAN_EXCLUSIVE_EXCLUSIVE);
            descSpan.setSpan(span, 0, 5, SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(descSpan);

            // Set on every bind so recycled cards do not keep a previous card's divider state.
            lineView.setVisibility(item.isShowLine ? View.VISIBLE : View.GONE);
        }
    }
}
