/*
 * Lists college courses in CourseSmallHolder rows, binding each with the fixed "college_list"
 * label and then passing source to setTitle.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollegeCourseBean;
import net.torrilor.view.BaseListAdapter;

public class MoreCourseAdapter extends BaseListAdapter<CollegeCourseBean, RecyclerView.ViewHolder> {
    public String source;

    public MoreCourseAdapter(Context context, String source) {
        super(context);
        // Only this constructor sets source; the list constructor below leaves it null, so its
        // rows get null in setTitle.
        this.source = source;
    }

    public MoreCourseAdapter(Context context, List<CollegeCourseBean> data, int column) {
        super(context, data);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (null != mDatas && mDatas.size() > 0) {
            try {
                CollegeCourseBean courseBean = mDatas.get(position);
                // onCreateViewHolder builds only CourseSmallHolder, so this check holds for every
                // row this adapter creates.
                if (holder instanceof CourseSmallHolder) {
                    ((CourseSmallHolder) holder).bind(courseBean,position,"college_list");
                    ((CourseSmallHolder) holder).setTitle(source);
                }

            } catch (Exception e) {
                // Errors thrown while binding are logged, not rethrown.
                e.printStackTrace();
            }

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseSmallHolder(LayoutInflater.from(mContext).inflate(R.layout.item_college_v3_more_course, parent, false));

    }
}
