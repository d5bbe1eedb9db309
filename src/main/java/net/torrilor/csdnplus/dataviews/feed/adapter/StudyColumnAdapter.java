/*
 * Adapter for the column grid inside the recommended-column strip, creating a StudyColumnHolder
 * per item and binding it with the item and its position. Both page traces are handed to each
 * holder when it is created, so the setters must run before the list makes its first holders;
 * StudyColumnRvHolder calls them before setAdapter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.StudyColumnItemBean;
import net.torrilor.view.BaseListAdapter;

public class StudyColumnAdapter extends BaseListAdapter<StudyColumnItemBean, StudyColumnHolder> {

    public PageTrace primaryTrace;

    public PageTrace secondaryTrace;

    public StudyColumnAdapter(Context mContext, List<StudyColumnItemBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyColumnHolder holder, int position) {
        // Null entries are skipped and not bound.
        StudyColumnItemBean item = mDatas.get(position);
        if (item != null) {
            holder.bind(item, position);
        }
    }

    @NonNull
    @Override
    public StudyColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder captures the traces as they are at creation; changing them later does not
        // reach holders already made.
        return new StudyColumnHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_column, parent, false), primaryTrace, secondaryTrace);
    }

    public void setPrimaryTrace(PageTrace pageTrace) {
        this.primaryTrace = pageTrace;
    }

    public void setSecondaryTrace(PageTrace pageTrace) {
        this.secondaryTrace = pageTrace;
    }
}
