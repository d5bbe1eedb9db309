/*
 * Shows one competition item card that, for special_column items, adds a cover image, a price and
 * a styled line of article and subscriber counts. bind hides those extra views, sets the title and
 * fills the extras only for columns, and updateNumDes builds the counts line as a spannable
 * string. A click listener installed in the constructor uses the item stored by bind to upload a
 * click event and open the item's URL. Until the first bind, taps on the card are only tracked.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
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

public class StudentColumnCompetitionItemHolder extends BIReportViewHolder {

    public HomeItemV2 homeItem;
    public String moduleId;
    public String pageSource;

    /**
     * Wraps coverImage; it is shown and hidden together with the price and count views.
     */
    public FrameLayout coverContainer;
    public ShapeableImageView coverImage;
    public TextView titleView;
    public TextView numDesView;
    public TextView priceView;

    public StudentColumnCompetitionItemHolder(@NonNull View itemView, PageTrace pageTrace, PageTrace previousTrace) {
        super(itemView, pageTrace, previousTrace);
        coverContainer = itemView.findViewById(R.id.frag_study_best_column_cover);
        coverImage = itemView.findViewById(R.id.iv_study_best_column_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        numDesView = itemView.findViewById(R.id.tv_num_des);
        priceView = itemView.findViewById(R.id.tv_column_price);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 处理点击事件
                if (homeItem != null && StringUtils2.isNotEmpty(homeItem.extend.url)) {
                    // 添加日志上报
                    Map<String, Object> map = new HashMap<>();
                    if (StringUtils2.isNotEmpty(moduleId)) {
                        map.put("module_id", moduleId);
                    }
                    map.put("content_id", homeItem.extend.product_id);
                    // Reported source is feed when pageSource is empty or null, otherwise
                    // studentZoneFeed; module_id is added only when set, content_id always.
                    LogReportUtils.uploadClick(homeItem.extend.url, StringUtils2.isEmpty(pageSource) ? "feed" : "studentZoneFeed", map, getCurrentTrace(), getPreviousTrace());
                    // 添加跳转逻辑
                    DeepLinkRouter.openUrl((Activity) v.getContext(), homeItem.extend.url, null);
                }
                // Click tracking runs on every tap, including ones that open nothing.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);


            }
        });
    }

    public void bind(HomeItemV2 item, int position) {
        // Exceptions, such as a null extend or product_type, are caught and printed, so a bad item
        // leaves the views partly updated.
        try {
            this.homeItem = item;
            // Price, cover and counts are hidden before every bind, so a recycled holder drops
            // them for items that are not columns.
            priceView.setVisibility(View.GONE);
            coverContainer.setVisibility(View.GONE);
            numDesView.setVisibility(View.GONE);
            HomeItemDataV2 data = homeItem.extend;
            // 设置基础数据
            titleView.setText(data.title);

            // Only special_column items fill the extras; for any other product type the card shows
            // just the title.
            if (data.product_type.equals("special_column")) {
                coverContainer.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                numDesView.setVisibility(View.VISIBLE);
                updateNumDes(data.articleCount, data.subscribeCount);
                // An empty, null or "0.00" activity price shows 免费. Any other string is shown
                // as-is after ￥, so "9.90" gives "￥9.90".
                if (StringUtils2.isNotEmpty(data.activityPrice) && !data.activityPrice.equals("0.00")) {
                    priceView.setText("￥" + data.activityPrice);
                } else {
                    priceView.setText("免费");
                }
                // Glide loads the column picture into the cover using the item view's context.
                Glide.with(itemView.getContext())
                        .load(data.pic)
                        .into(coverImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * @param articleCount   内容数量
     * @param subscribeCount 订阅数量
     * @description 更新内容和订阅数量，设置颜色与加粗
     */
    public final void updateNumDes(String articleCount, String subscribeCount)
    {
        try
        {
            String articleText = articleCount;
            if(StringUtils2.isEmpty(articleCount)) {
                articleText = "0";
            }
            String subscribeText = subscribeCount;
            if(StringUtils2.isEmpty(subscribeCount)) {
                subscribeText = "0";
            }

            String fullText = "内容:" + articleText + " 篇 · 订阅数:" + subscribeText;

            // 创建富文本
            SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);

            // 统一的文字颜色
            int textColor = Color.parseColor("#787165");

            // 设置文章数量为高亮
            int highlightStart = fullText.indexOf(articleText);
            // indexOf takes the first match, which is the article number whenever that text does
            // not also occur in the prefix 内容:.
            int highlightEnd = highlightStart + articleText.length();
            // Both checks pass whenever the text was found, since the match lies inside fullText;
            // a miss gives -1 and skips the span.
            if (highlightStart >= 0 && highlightEnd <= fullText.length()) {
                spannable.setSpan(
                        new ForegroundColorSpan(textColor),
                        highlightStart,
                        highlightEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            // 设置订阅量为高亮（订阅量位于文本末尾）
            int subscribeStart = fullText.lastIndexOf(subscribeText);
            // lastIndexOf keeps the subscriber match at the end even when both counts are equal:
            // for 5 and 5 the article span is 3 to 4 and the subscriber span is 13 to 14.
            int subscribeEnd = subscribeStart + subscribeText.length();
            if (subscribeStart >= 0 && subscribeEnd <= fullText.length()) {
                spannable.setSpan(
                        new ForegroundColorSpan(textColor),
                        subscribeStart,
                        subscribeEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // 订阅量设为加粗
                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        subscribeStart,
                        subscribeEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            // 设置"篇"字颜色
            int articleUnitStart = fullText.indexOf("篇");
            // 篇 gets the same color as the counts.
            if (articleUnitStart >= 0) {
                int normalTextColor = Color.parseColor("#787165");
                spannable.setSpan(
                        new ForegroundColorSpan(normalTextColor),
                        articleUnitStart,
                        articleUnitStart + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            // 设置文章数量区域加粗
            if (highlightStart >= 0 && articleUnitStart >= 0 && articleUnitStart > highlightStart) {
                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        highlightStart,
                        articleUnitStart + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            numDesView.setText(spannable);
        }
        catch (Exception e)
        {
            // 如果有异常，回退到原始显示方式
            numDesView.setText("内容： " + articleCount + " 篇 · 订阅数： " + subscribeCount);
            e.printStackTrace();
        }
    }
}
