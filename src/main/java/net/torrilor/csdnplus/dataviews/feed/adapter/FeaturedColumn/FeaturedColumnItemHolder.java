/*
 * Holds the views of one column item and fills them from a StudyLimitDiscountItemBean: the cover
 * image through Glide, the title, the recommendation text, a count line and a price line.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter.FeaturedColumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;

import unnamed.StringUtils2;

public class FeaturedColumnItemHolder extends RecyclerView.ViewHolder {

    public ImageView coverImage;
    public TextView titleText;
    public TextView descText;
    public TextView indexText;
    public TextView priceText;

    public FeaturedColumnItemHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_study_best_column_cover);
        titleText = itemView.findViewById(R.id.tv_project_title);
        descText = itemView.findViewById(R.id.tv_project_des);
        indexText = itemView.findViewById(R.id.tv_project_index);
        priceText = itemView.findViewById(R.id.tv_study_best_column_price);
    }

    /**
     * A null item returns early. Any exception partway through is printed, and the views not yet
     * set keep whatever a recycled holder last showed.
     */
    public void bind(StudyLimitDiscountItemBean item, int position) {
        if (item == null) {
            return;
        }
        try {
            Glide.with(CSDNApp.csdnApp).load(item.columnCoverUrl).into(coverImage);
            titleText.setText(item.columnTitle);
            descText.setText(item.columnRecomContent);
            // Builds e.g. "内容 12 篇" for 12 articles. The subscriber text is appended only when
            // subscribeCountFormat is non-empty.
            indexText.setText("内容 " + item.columnArticleCount+" 篇");
            if (StringUtils2.isNotEmpty(item.subscribeCountFormat)) {
                indexText.append(" 订阅数 " + item.subscribeCountFormat);
            }
            // columnPriceFormat is shown as already formatted, prefixed by the currency sign.
            priceText.setText("￥" + item.columnPriceFormat);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
