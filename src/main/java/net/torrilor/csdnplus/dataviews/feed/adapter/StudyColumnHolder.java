/*
 * Shows one recommended-column entry: the article title, the column it comes from with its article
 * count, and a try-read badge. The constructor sets the item width and installs two tap handlers.
 * Each one reads the item field at tap time, reports the tap with its chosen URL and the holder's
 * page traces, then opens that URL. Until bind sets a non-null item, taps only reach the probe
 * tracker.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyColumnItemBean;

import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.FeedExposureTracker;
import unnamed.StringUtils2;

public class StudyColumnHolder extends BIReportViewHolder {

    //博客标题
    public TextView blogTitleText;
    //专栏标题
    public TextView columnTitleText;
    //数量
    public TextView countText;
    //试读字样
    public TextView tryReadText;
    //分隔线
    public View lineView;

    public StudyColumnItemBean item;

    public StudyColumnHolder(@NonNull View itemView, PageTrace curPageTrace, PageTrace extraPageTrace) {
        super(itemView, curPageTrace, extraPageTrace);
        blogTitleText = itemView.findViewById(R.id.tv_study_column_blog_title);
        columnTitleText = itemView.findViewById(R.id.tv_study_column_title);
        countText = itemView.findViewById(R.id.tv_study_column_count);
        tryReadText = itemView.findViewById(R.id.tv_study_column_try_read);
        lineView = itemView.findViewById(R.id.view_study_column_line);
        // Each item is 60dp narrower than the screen; e.g. a 1080px-wide screen at density 3 gives
        // 1080 − 180 = 900px.
        int lineWidth = DensityUtils4.getScreenWidth(itemView.getContext()) - DensityUtils4.dp2px(60.0F);
        itemView.getLayoutParams().width = lineWidth;
        // A tap on the column title opens the column URL; since this child handles its own clicks,
        // it does not also fire the item handler that opens the article.
        columnTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && StringUtils2.isNotEmpty(item.columnUrl)) {
                    FeedExposureTracker.uploadStudyColumnClick(item, item.columnUrl, getCurrentTrace(), getPreviousTrace());
                    DeepLinkRouter.openUrl((Activity) v.getContext(), item.columnUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Taps elsewhere on the item open the article URL; an empty URL skips both the report and
        // navigation, but the probe tracker still records the tap.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && StringUtils2.isNotEmpty(item.articleUrl)) {
                    FeedExposureTracker.uploadStudyColumnClick(item, item.articleUrl, getCurrentTrace(), getPreviousTrace());
                    DeepLinkRouter.openUrl((Activity) v.getContext(), item.articleUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * In the three-row horizontal grid, positions fill each column from top to bottom, so position
     * % 3 == 2 is the bottom row: positions 2, 5 and 8 hide the divider while 0, 1, 3 and 4 show
     * it.
     */
    public void bind(StudyColumnItemBean columnItemBean, int position) {
        this.item = columnItemBean;
        if (columnItemBean == null) {
            return;
        }
        blogTitleText.setText(item.articleTitle);
        // Example: columnTitle "Android" with columnArticleNum 24 gives "来自专栏：Android" and " ·
        // 24篇".
        columnTitleText.setText(String.format("来自专栏：%s", item.columnTitle));
        countText.setText(String.format(" · %s篇", item.columnArticleNum));
        tryReadText.setVisibility(item.preView ? View.VISIBLE : View.GONE);
        //最后一个隐藏下划线
        lineView.setVisibility(position % 3 == 2 ? View.GONE : View.VISIBLE);
    }
}
