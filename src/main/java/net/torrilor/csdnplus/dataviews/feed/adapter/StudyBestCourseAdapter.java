/*
 * Adapts a list of StudyCourseItemBean into course cards and opens a course when a card is tapped.
 * The adapter is the shared click listener for every card, and onClick recovers the item from the
 * position stored in the card's tag. Each bind also gives the "free learn" area its own listener.
 * When the course has a courseId, that listener reports the event and opens the course play path;
 * otherwise it falls back to openCourse. The page traces passed to the click report come from
 * setters and are null until those are called.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.StudyCourseItemBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.FeedExposureTracker;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class StudyBestCourseAdapter extends BaseListAdapter<StudyCourseItemBean, StudyBestCourseItemHolder> implements View.OnClickListener {

    /**
     * Passed to FeedExposureTracker on each course click.
     */
    private PageTrace pageTrace;
    private PageTrace extraPageTrace;

    public StudyBestCourseAdapter(Context context, List<StudyCourseItemBean> datas) {
        super(context, datas);
    }

    public void setPageTrace(PageTrace pageTrace) {
        this.pageTrace = pageTrace;
    }

    public void setExtraPageTrace(PageTrace extraPageTrace) {
        this.extraPageTrace = extraPageTrace;
    }

    @Override
    public void onClick(View view) {
        try {
            // Uses the position stored at the last bind; a missing or wrong tag throws, and the
            // catch keeps the click from crashing while the probe still records it.
            int position = (int) view.getTag();
            StudyCourseItemBean itemBean = mDatas.get(position);
            openCourse(itemBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void openCourse(StudyCourseItemBean itemBean) {
        // A null item or empty url is not reported or opened.
        if (itemBean != null && StringUtils2.isNotEmpty(itemBean.url)) {
            FeedExposureTracker.uploadStudyCourseClick(itemBean, pageTrace, extraPageTrace);
            // mContext is cast to Activity, so the adapter must be created with an Activity
            // context.
            DeepLinkRouter.openUrl((Activity) mContext, itemBean.url, null);
        }
    }

    @NonNull
    @Override
    public StudyBestCourseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyBestCourseItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_best_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudyBestCourseItemHolder holder, int position) {
        final StudyCourseItemBean course = mDatas.get(position);
        // A null course leaves the holder's previous content, tag and listeners untouched.
        if (course != null) {
            holder.bind(course, position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            // A new listener is created per bind and captures this bind's course.
            holder.freeLearnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With courseId "123" this uploads the free-click event and opens
                    // "/study/course/play" with course_id "123".
                    if (course != null && course.ext != null && StringUtils2.isNotEmpty(course.ext.courseId)) {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("courseId", course.ext.courseId);
                        LogReportUtils.uploadEvent("n_app_knowledge_excellentcoursefree_click", null, hashMap);
                        Map<String, Object> params = new HashMap<>();
                        params.put("course_id", course.ext.courseId);
                        DeepLinkRouter.openPath((Activity) mContext, "/study/course/play", params);
                    } else {
                        // Courses without a courseId open their url the same way a card click
                        // does.
                        openCourse(course);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

}
