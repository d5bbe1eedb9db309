/*
 * Binds one icon entry of a college icon strip. The constructor looks up the content, image, title
 * and tag views once, and bind() fills them from an IconsBean and wires the image click. A click
 * first reports the entry's link and adapter position for analytics, then opens that link through
 * the deep-link router. Any exception from either step is printed rather than thrown, and the
 * click is passed to the tracking probe in every case.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollegeIconBean;
import net.torrilor.roundview.RoundTextView;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

public class CollegeIconHolder extends RecyclerView.ViewHolder {

    public RelativeLayout contentLayout;

    public ImageView iconImage;

    public TextView titleView;

    public RoundTextView tagView;

    /**
     * Last bean passed to bind(), kept on the holder after the call returns.
     */
    public CollegeIconBean.IconsBean iconBean;

    public CollegeIconHolder(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.icon_content);
        iconImage = itemView.findViewById(R.id.img_icon);
        titleView = itemView.findViewById(R.id.tv_icon_title);
        tagView = itemView.findViewById(R.id.tv_tag);

    }

    /**
     * A null bean returns early, so the holder keeps whatever it showed before, including the
     * previous click listener.
     */
    public void bind(CollegeIconBean.IconsBean bean, int position) {
        if (bean == null) {
            return;
        }
        iconBean = bean;

        ImageLoader2.getInstance().loadImage(itemView.getContext(),bean.getPic_file(),iconImage);
        titleView.setText(bean.getTitle());

        // Only visibility is decided here: the badge shows when the display text is non-empty, and
        // its text is not set by this method.
        if (StringUtils2.isNotEmpty(bean.getDisplay())) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogReportUtils.uploadCourseClick(bean.getLink_url(),position,
                            "courseicons","","","",
                            "","");
                    // The cast expects the item view's context to be an Activity; a
                    // ClassCastException here is caught by the handler below.
                    DeepLinkRouter.openUrl((Activity)itemView.getContext(),bean.getLink_url(),null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

}
