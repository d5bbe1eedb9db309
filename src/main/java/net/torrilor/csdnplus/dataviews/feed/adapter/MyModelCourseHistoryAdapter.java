/*
 * Shows course history entries as rows with a cover image and a title, and opens an entry's URL
 * through DeepLinkRouter when it is tapped. The item list and context come from BaseListAdapter as
 * mDatas and mContext. onCreateViewHolder inflates item_history_course into a CourseViewHolder,
 * and onBindViewHolder fills that holder and attaches a click handler that reports source before
 * it routes.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MyHistoryItemBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.StringUtils2;

public class MyModelCourseHistoryAdapter extends BaseListAdapter<MyHistoryItemBean, MyModelCourseHistoryAdapter.CourseViewHolder> {

    /**
     * Label handed to AnalysisTrackingUtils.trackMyPageClick on each tap whose item has a
     * non-empty URL; it is fixed by the constructor.
     */
    public String source;

    public MyModelCourseHistoryAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        if (mDatas != null) {
            // Only the row at position 0 gets a 13dp left inset. The else branch resets the
            // padding to zero because a recycled holder that once sat at position 0 would
            // otherwise keep that inset.
            if (position == 0) {
                holder.itemView.setPadding(DensityUtils4.dp2px(13), 0, 0, 0);
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            MyHistoryItemBean bean = mDatas.get(position);
            if (bean != null) {
                if (StringUtils2.isNotEmpty(bean.getTitle())) {
                    holder.title.setText(bean.getTitle());
                }
                if (StringUtils2.isNotEmpty(bean.getCover())) {
                    Glide.with(mContext).load(bean.getCover()).into(holder.cover);
                }
                // Each bind installs a new listener that captures this bind's bean, so a recycled
                // row routes to the item it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracking and routing both require a non-empty URL, while the click probe
                        // below runs on every tap. The cast requires the row's context to be an
                        // Activity.
                        if (StringUtils2.isNotEmpty(bean.getUrl())) {
                            AnalysisTrackingUtils.trackMyPageClick(source);
                            DeepLinkRouter.openUrl((Activity) holder.itemView.getContext(), bean.getUrl(), null);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            }
        }
    }

    /**
     * Looks up the cover and title views once per inflated item_history_course row, so binding
     * does not search the view tree again.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_my_history_course_cover);
            title = itemView.findViewById(R.id.tv_history_course_title);
        }
    }
}
