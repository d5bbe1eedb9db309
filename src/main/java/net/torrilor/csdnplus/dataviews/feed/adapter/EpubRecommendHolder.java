/*
 * Shows one recommended epub column as a list row: a blurred background, the column name and
 * description, and up to three stacked cover images. Tapping the row opens
 * RecommendEpubListActivity for that column. The constructor binds the annotated views with
 * ButterKnife and stores the item context. bindData, which reads those fields, must be called
 * after the constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.RecommendEpubListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.epub.EpubColumn;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;

public class EpubRecommendHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_behind)
    View viewBehind;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.iv_cover_1)
    ImageView ivCover1;
    @BindView(R.id.iv_cover_2)
    ImageView ivCover2;
    @BindView(R.id.iv_cover_3)
    ImageView ivCover3;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * showBehind is applied once here. bindData never changes the visibility of the view behind.
     */
    public EpubRecommendHolder(View itemView, boolean showBehind) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        viewBehind.setVisibility(showBehind ? View.VISIBLE : View.GONE);
    }

    /**
     * Set in the constructor from itemView. It is used for loading the cover images and for
     * starting the activity.
     */
    public Context context;

    public void bindData(EpubColumn data) {
        if (null == data) return;

        try {
            // Glide loads the background with a blur radius of 8 dp converted to pixels and a
            // sampling of 1. Any exception is printed, and the rest of the row still binds.
            Glide.with(itemView.getContext()).load(data.background).apply(RequestOptions.bitmapTransform(new BlurTransformation(DensityUtils4.dp2px(8f), 1))).into(ivBackground);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty text becomes an empty string, so a recycled row does not keep the previous
        // column's text.
        tvCategory.setText(TextUtils.isEmpty(data.columnName) ? "" : data.columnName);
        tvDesc.setText(TextUtils.isEmpty(data.columnDesc) ? "" : data.columnDesc);

        List<String> cList = data.coverList;
        // With fewer than three covers the whole cover group is hidden. With three or more, only
        // the first three are used, in reverse order: index 2 goes to ivCover1 and index 0 goes to
        // ivCover3.
        if (null != cList && cList.size() >= 3) {
            rlCover.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(context, cList.get(2), ivCover1);
            ImageLoader2.getInstance().loadImage(context, cList.get(1), ivCover2);
            ImageLoader2.getInstance().loadImage(context, cList.get(0), ivCover3);
        } else {
            rlCover.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener, so a recycled row opens the column it shows
        // now.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalysisTrackingUtils.trackClick("编辑推荐");
                Intent i = new Intent(context, RecommendEpubListActivity.class);
                i.putExtra("title", data.columnName);
                i.putExtra("desc", data.columnDesc);
                // The id is passed as a string, built by appending an empty string to data.id.
                i.putExtra("id", data.id + "");
                context.startActivity(i);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

    }
}
