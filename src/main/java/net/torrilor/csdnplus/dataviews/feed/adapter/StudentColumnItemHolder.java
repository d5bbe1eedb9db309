/*
 * Binds one feed item as a column row and turns a tap on it into a click report followed by
 * navigation. The adapter builds the holder and then sets fromSource and moduleId. bind stores the
 * item and fills the views. The click listener reads item, moduleId and fromSource only at tap
 * time, so later setter calls still take effect. Only items whose product_type is special_column
 * get the cover, the price and the styled count line that showCountInfo builds.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class StudentColumnItemHolder extends BIReportViewHolder {
    public TextView titleView;
    public TextView descView;
    public TextView numView;
    public TextView priceView;
    public HomeItemV2 item;
    public FrameLayout coverFrame;
    public ShapeableImageView coverImage;
    /**
     * Optional. It is added to the click report as module_id only when non-empty.
     */
    public String moduleId;

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * A null or empty value reports the click source as feed; any other value reports it as
     * studentZoneFeed.
     */
    public String fromSource;

    public StudentColumnItemHolder(@NonNull View itemView, PageTrace primaryTrace, PageTrace secondaryTrace) {
        super(itemView, primaryTrace, secondaryTrace);
        coverFrame = itemView.findViewById(R.id.frag_study_best_column_cover);
        coverImage = itemView.findViewById(R.id.iv_study_best_column_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_des);
        numView = itemView.findViewById(R.id.tv_num_des);
        priceView = itemView.findViewById(R.id.tv_column_price);
        // The listener is set once per holder and reads whatever item the last bind stored, so one
        // listener serves every item this recycled row shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported or opened until bind has stored an item with a non-empty
                // url, but the click still goes to the probe below either way.
                if (item != null && StringUtils2.isNotEmpty(item.extend.url)) {
                    Map<String, Object> ext = new HashMap<>();
                    if (StringUtils2.isNotEmpty(moduleId)) {
                        ext.put("module_id", moduleId);
                    }
                    // content_id is put even when product_id is null, since a HashMap accepts null
                    // values.
                    ext.put("content_id", item.extend.product_id);
                    LogReportUtils.uploadClick(item.extend.url, StringUtils2.isEmpty(fromSource) ? "feed" : "studentZoneFeed", ext, getCurrentTrace(), getPreviousTrace());
                    // The row's context must be an Activity for this cast to succeed.
                    DeepLinkRouter.openUrl((Activity) v.getContext(), item.extend.url, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    public void bind(HomeItemV2 item, int pos) {
        // A null extend, product_type or activityPrice is handled below. Any other failure is
        // swallowed, and the row may then stay partly filled from whatever it showed before.
        try {
            this.item = item;
            // Price and cover are hidden first because the holder is reused across items, and only
            // the special_column branch shows them again.
            priceView.setVisibility(View.GONE);
            coverFrame.setVisibility(View.GONE);
            HomeItemDataV2 data = this.item.extend;
            if (data == null) {
                titleView.setText(null);
                descView.setText(null);
                return;
            }
            titleView.setText(data.title);
            descView.setText(data.desc);
            String type = data.product_type;
            // A null product_type makes this test false, so the row keeps only its title and
            // description.
            if ("special_column".equals(type)) {
                coverFrame.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                numView.setVisibility(View.VISIBLE);
                showCountInfo(data.articleCount, data.subscribeCount);
                // For example, "19.90" shows ￥19.90, while null, empty or exactly "0.00" show 免费.
                if (StringUtils2.isNotEmpty(data.activityPrice) && !data.activityPrice.equals("0.00")) { // 非免费
                    this.priceView.setText("￥" + data.activityPrice);
                } else {
                    this.priceView.setText("免费");
                }
                Glide.with(itemView.getContext()).load(data.pic).into(coverImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    // Colors and bolds the article and subscriber counts in the summary line
    public final void showCountInfo(String articleCount, String subscribeCount) {
        try {
            String count1 = articleCount;
            if (StringUtils2.isEmpty(count1)) {
                count1 = "0";
            }
            String count2 = subscribeCount;
            if (StringUtils2.isEmpty(count2)) {
                count2 = "0";
            }
            String param1 = count1;
            String param2 = count2;
            // With counts "12" and "340" the text is 内容:12 篇 · 订阅数:340, so count1 spans 3..5, 篇
            // sits at 6 and count2 spans 14..17.
            String showText = "内容:" + param1 + " 篇 · 订阅数:" + param2;
            SpannableStringBuilder spannableString = new SpannableStringBuilder(showText);
            int subColor = Color.parseColor("#787165");
            int startPos1 = showText.indexOf(param1);
            int endPos1 = startPos1 + param1.length();
            // The bounds check skips the span when the count is not found, instead of passing
            // setSpan a negative start.
            if (startPos1 >= 0 && endPos1 <= showText.length()) {
                spannableString.setSpan(new ForegroundColorSpan(subColor), startPos1, endPos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The subscriber count ends the text, so it is searched from the end. This keeps the
            // spans on it even when it equals the article count or sits inside it.
            int startPos2 = showText.lastIndexOf(param2);
            int endPos2 = startPos2 + param2.length();
            if (startPos2 >= 0 && endPos2 <= showText.length()) {
                spannableString.setSpan(new ForegroundColorSpan(subColor), startPos2, endPos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos2, endPos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 篇 is colored on its own, and the bold run then covers the article count through 篇,
            // which is 3..7 in the example above.
            int specialIndex = showText.indexOf("篇");
            if (specialIndex >= 0) {
                int colorStr = Color.parseColor("#787165");
                spannableString.setSpan(new ForegroundColorSpan(colorStr), specialIndex, specialIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (startPos1 >= 0 && specialIndex >= 0 && specialIndex > startPos1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos1, specialIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            numView.setText(spannableString);

        } catch (Exception e) {
            // This plain-text fallback uses the raw arguments and full-width colons, so a null
            // count appears as null here.
            numView.setText("内容： " + articleCount + " 篇 · 订阅数： " + subscribeCount);
            e.printStackTrace();
        }
    }
}
