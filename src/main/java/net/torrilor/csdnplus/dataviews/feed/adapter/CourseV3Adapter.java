/*
 * Feeds a list of course beans into one of three card layouts, chosen for the whole adapter by the
 * viewType field rather than per item. onCreateViewHolder inflates the big, medium or small
 * layout. onBindViewHolder binds the course, attaches the section model and sets spacing that
 * differs for the last item. Exceptions thrown while binding are caught and printed, so one bad
 * item does not break the bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.view.BaseListAdapter;

public class CourseV3Adapter extends BaseListAdapter<CollegeCourseBean, RecyclerView.ViewHolder> {

    /**
     * 1001 selects the big layout, 1002 the medium and 1003 the small one, which is the default;
     * any other value falls back to the big layout.
     */
    public int viewType = 1003;
    public String emptyText = "";
    public CollegeModelBean model;
    public String modelTitle;

    public CourseV3Adapter(Context context) {
        super(context);
    }

    public CourseV3Adapter(Context context, List<CollegeCourseBean> list, int viewType, CollegeModelBean bean) {
        super(context, list);
        this.viewType = viewType;
        this.model = bean;
        // modelTitle is set only when a model is given; otherwise it stays null.
        if (model != null) {
            this.modelTitle = bean.title;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound when the data list is null or empty.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        try {
            CollegeCourseBean bean = mDatas.get(position);
            if (holder instanceof CourseBigHolder) {
                ((CourseBigHolder) holder).bindCourse(bean, position);
                ((CourseBigHolder) holder).bindModel(model);
                // The last big or medium card gets a 12 dp right margin and the others get 0.
                // Holders are reused, so the 0 must be set explicitly to clear a margin left from
                // an earlier last position.
                if (position == (mDatas.size() - 1)) {
                    ((CourseBigHolder) holder).applyBodyMargin(12);
                } else {
                    ((CourseBigHolder) holder).applyBodyMargin(0);
                }
            } else if (holder instanceof CourseMediumHolder) {
                ((CourseMediumHolder) holder).bind(bean, position);
                ((CourseMediumHolder) holder).setModel(model);
                if (position == (mDatas.size() - 1)) {
                    ((CourseMediumHolder) holder).setBodyRightMargin(12);
                } else {
                    ((CourseMediumHolder) holder).setBodyRightMargin(0);
                }
            } else if (holder instanceof CourseSmallHolder) {
                ((CourseSmallHolder) holder).bind(bean, position, "college_home");
                ((CourseSmallHolder) holder).setModel(model);
                // Small rows are the reverse: every row gets a 20 dp bottom margin except the
                // last, which gets 0.
                if (position == (mDatas.size() - 1)) {
                    ((CourseSmallHolder) holder).setBottomMargin(0);
                } else {
                    ((CourseSmallHolder) holder).setBottomMargin(20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // RecyclerView's own view type argument i is ignored; every holder comes from the viewType
        // field, so one adapter never mixes layouts.
        if (viewType == 1001) {
            View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_course_big, viewGroup, false);
            return new CourseBigHolder(v1);
        } else if (viewType == 1002) {
            View v2 = LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_course_medium, viewGroup, false);
            return new CourseMediumHolder(v2);
        } else if(viewType == 1003){
            View v3 = LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_course_small, viewGroup, false);
            return new CourseSmallHolder(v3);
        }
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_course_big, viewGroup, false);
        return new CourseBigHolder(v1);
    }
}
