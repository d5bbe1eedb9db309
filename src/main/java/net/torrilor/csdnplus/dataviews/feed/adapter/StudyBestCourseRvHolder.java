/*
 * Hosts the horizontal best-course strip as one row of the study feed. The constructor sets up a
 * single-row horizontal list with an exposure listener, and bind creates the item adapter on first
 * use. Exposure ranges are reported against the adapter's data with the holder's current and
 * previous page traces.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.StudyBestCourseBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.GridSpaceDecoration;

import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;

/**
 * 学习-精品课程container
 */
public class StudyBestCourseRvHolder extends BIReportViewHolder {

    //精品课程数据
    public StudyBestCourseAdapter adapter;
    //展示课程的横向列表
    public final ExpoRecycleView recyclerView;

    public StudyBestCourseRvHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_study_best_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),RecyclerView.HORIZONTAL,false));
        // The last argument 1 matches this single-row strip; the column grid passes its span count
        // of 3 in the same place.
        recyclerView.addItemDecoration(new GridSpaceDecoration(16,16,0,0,1));
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int startPosition, int endPosition, boolean cardExpo) {
                // Ranges reported before the first bind are dropped because no adapter exists yet.
                if (adapter != null) {
                    FeedExposureTracker.reportStudyCourseExposure(startPosition, endPosition, adapter.getDatas(), getCurrentTrace(), getPreviousTrace());
                }
            }
        });
    }

    public void bind(StudyBestCourseBean.CourseInfo courseInfo, int position) {
        // Only the first bind creates the adapter and copies the traces into it, so later binds
        // keep the existing list even with a different courseInfo. The holder's traces must
        // already be set, which StudyContentAdapter does before calling bind.
        if (adapter == null) {
            adapter = new StudyBestCourseAdapter(itemView.getContext(), courseInfo.dataList);
            adapter.setPageTrace(getCurrentTrace());
            adapter.setExtraPageTrace(getPreviousTrace());
            recyclerView.setAdapter(adapter);
        }
    }
}
