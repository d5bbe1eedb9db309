/*
 * Renders a section heading with a title and an arrow. The arrow is shown only when the heading
 * has a jumpUrl, and tapping the heading follows that url. The click listener reads the item
 * stored by bind. When actionName is non-empty it is reported as an event before navigation.
 * Headings without a url do nothing beyond click tracking.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyTitleBean;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

/**
 * <pre>
 * desc   : 顶部标题
 * </pre>
 */
public class StudyTitleViewHolder extends RecyclerView.ViewHolder {

    public StudyTitleBean item;
    public TextView titleView;
    public ImageView arrowView;

    public StudyTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tv_study_title);
        this.arrowView = itemView.findViewById(R.id.iv_title_arrow);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null && StringUtils2.isNotEmpty(item.jumpUrl)) {
                    // The event is optional, and navigation happens whether or not actionName is
                    // set.
                    if (StringUtils2.isNotEmpty(item.actionName)) {
                        LogReportUtils.uploadEvent(item.actionName, null, null);
                    }
                    // The cast assumes an Activity context.
                    DeepLinkRouter.openUrl((Activity) itemView.getContext(), item.jumpUrl, null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public void bind(StudyTitleBean item) {
        this.item = item;
        if (item != null) {
            titleView.setText(item.title);
            // The arrow's visibility uses the same jumpUrl test as the click listener, so the
            // arrow appears exactly when a tap would navigate.
            arrowView.setVisibility(StringUtils2.isNotEmpty(item.jumpUrl) ? View.VISIBLE : View.GONE);
        }
    }


}
